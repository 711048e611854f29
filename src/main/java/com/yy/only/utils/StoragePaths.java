/*
 * Builds the file-system paths the app uses from one root directory and creates those folders.
 * initDirectories must run before any getter that uses rootDir. It picks the external files
 * directory when external storage is mounted, or a private app directory otherwise. It then
 * creates the fixed subfolders and deletes the files in the theme package folder. Most getters
 * only join strings with a slash.
 */
package com.yy.only.utils;

import android.content.Context;
import android.os.Environment;

import com.yy.only.common.OnlyApplication;

import java.io.File;
import java.util.UUID;

public final class StoragePaths {

	public static void initDirectories() {
		if (isExternalStorageMounted()) {
			rootDir = OnlyApplication.getInstance()
				.getExternalFilesDir(null)
				.getAbsolutePath() + separator;
		} else {
			rootDir = OnlyApplication.getInstance()
			      .getDir(appFolderName, Context.MODE_PRIVATE).getAbsolutePath()
			      + separator;
		}
		
		// mkdirs leaves existing folders alone, so calling initDirectories again only creates what
		// is missing. The results are not checked.
		new File(rootDir).mkdirs();
		new File(getThemeRoot()).mkdirs();
		new File(getCacheDir()).mkdirs();
		new File(getSnapshotDir()).mkdirs();
		new File(getTypefaceDir()).mkdirs();
		new File(getThemePackageDir()).mkdirs();
		new File(getSmallSnapshotDir()).mkdirs();
		new File(getApkDir()).mkdirs();
		new File(getImageCacheDir()).mkdirs();
		new File(getWebImageDir()).mkdirs();

		// Theme package files are deleted at every init, so zips there last only until the next
		// start; subfolders are kept.
		clearDirectoryFiles(getThemePackageDir());
	}

	/**
	 * Creates a theme's Bkg folder and its ShapedImage folder under the theme root.
	 */
	public static void createThemeDirectories(String fileName) {
		new File(getBkgDirFor(fileName)).mkdirs();
		new File(getThemeRoot() + fileName + separator + shapedImageFolder
		      + separator).mkdirs();
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
		      Environment.MEDIA_MOUNTED);
	}

	public static String getAppThemeDirFor(String fileName) {
		return getAppThemeDir() + fileName + separator;
	}

	/**
	 * Always points under the private app directory, whatever the external storage state, unlike
	 * getThemeDirFor. getDir also creates the folder.
	 */
	public static String getAppThemeDir() {
		return OnlyApplication.getInstance().getDir(appFolderName, Context.MODE_PRIVATE).getAbsolutePath()
		      + separator
		      + themeFolder + separator;
	}

	public static String getThemeDirFor(String fileName) {
		return getThemeRoot() + fileName + separator;
	}

	public static String getThemeDirectory() {
		return getThemeRoot();
	}

	public static String getThemePackageFile(String fileName) {
		return getThemePackageDir() + fileName + zipExtension;
	}

	public static String getTypefaceDir() {
		return rootDir + typefaceFolder + separator;
	}

	public static String getBkgFile(String fileName) {
		return getBkgDirFor(fileName) + bkgFileName;
	}

	/**
	 * Each call gives a new random UUID name; no file is created.
	 */
	public static String getWebImageFile() {
		return getWebImageDir() + UUID.randomUUID().toString();
	}

	public static String getApkFile(String name) {
		return getApkDir() + name + apkExtension;
	}

	public static String getCacheDir() {
		return rootDir + cacheFolder + separator;
	}

	public static String getSnapshotFile(String fileName) {
		return getSnapshotDir() + fileName + snapshotSuffix;
	}

	/**
	 * A relative path, Bkg/bkg, with no root in front.
	 */
	public static String getBkgDefaultDir() {
		return bkgFolder + separator + bkgFileName;
	}

	public static String getSmallSnapshotFile(String fileName) {
		return getSmallSnapshotDir() + fileName + snapshotSuffix;
	}

	/**
	 * A relative path, ShapedImage/ plus a random UUID; nothing is created on disk.
	 */
	public static String createShapedImageFile() {
		return shapedImageFolder + separator + UUID.randomUUID().toString();
	}

	public static String getThemeBinFile(String folderName) {
		return getThemeRoot() + folderName + separator + "Theme.bin";
	}

	/**
	 * rootDir already ends in a slash, so this yields a doubled slash before Apk. java.io.File
	 * treats the doubled slash as one.
	 */
	public static String getApkDir() {
		return rootDir + separator + apkFolder + separator;
	}

	public static String getThemeFolderFor(String fileName) {
		return getThemeRoot() + fileName + separator;
	}

	public static String getImageCacheRoot() {
		return getImageCacheDir();
	}

	/**
	 * Deletes plain files directly inside dir and leaves subfolders alone. Returns true if dir
	 * exists as a directory, even if some deletions failed.
	 */
	private static boolean clearDirectoryFiles(String dir) {
		File dataDirectory = new File(dir);
		boolean success = false;
		if (dataDirectory.exists() && dataDirectory.isDirectory()) {
			File[] files = dataDirectory.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
			success = true;
		}
		return success;
	}

	private static String getThemePackageDir() {
		return rootDir + separator + themePackageFolder + separator;
	}

	private static String getSnapshotDir() {
		return rootDir + separator + snapshotFolder + separator;
	}

	private static String getSmallSnapshotDir() {
		return rootDir + separator + smallSnapshotFolder + separator;
	}

	private static String getThemeRoot() {
		return rootDir + themeFolder + separator;
	}

	public static String getImageCacheDir() {
		return rootDir + separator + imageCacheFolder + separator;
	}

	/**
	 * Only builds a path; initDirectories does not create this folder.
	 */
	public static String getReportFlagDir() {
		return rootDir + didReportKey + separator;
	}

	private static String getWebImageDir() {
		return rootDir + webImageFolder + separator;
	}

	private static String getBkgDirFor(String fileName) {
		return getThemeRoot() + fileName + separator + bkgFolder + separator;
	}

	/**
	 * Works depth-first: children are deleted before their folder. The result is true only if
	 * every delete succeeded, and a missing path counts as success.
	 */
	public static boolean deleteRecursively(String filepath) {
		File file = new File(filepath);
		boolean success = true;
		if (file.exists()) {
			if (file.isFile()) {
				success = file.delete();
			} else if (file.isDirectory()) {
				File[] subs = file.listFiles();
				for (File sub : subs) {
					success &= deleteRecursively(sub.getAbsolutePath());
				}
				success &= file.delete();
			} else {
				// An existing entry that is neither a file nor a directory reports failure.
				success = false;
			}
		}
		return success;
	}

	public static String getNotNewUserDir() {
		return rootDir + notNewUserKey + separator;
	}

	/**
	 * These names are public and not final. Changing one before initDirectories changes every path
	 * built from it.
	 */
	public static String appFolderName = "Only";
	public static String cacheFolder = "Cache";
	public static String bkgFolder = "Bkg";
	public static String shapedImageFolder = "ShapedImage";
	public static String themeFolder = "Theme";
	public static String themePackageFolder = "ThemePackage";
	public static String snapshotFolder = "Snapshot";
	public static String smallSnapshotFolder = "SmallSnapshot";
	public static String imageCacheFolder = "ImageCache";
	public static String separator = "/";
	public static String versionKey = "OnlyVersion";
	public static String apkExtension = ".apk";
	public static String updateFolder = "Update";
	public static String typefaceFolder = "Typeface";
	public static String apkFolder = "Apk";
	public static String notNewUserKey = "NOT_NEW_USER";
	public static String didReportKey = "DID_REPORT";
	public static String webImageFolder = "WebImage";
	public static String bkgFileName = "bkg";
	public static String snapshotSuffix = "_snapshot";
	public static String zipExtension = ".zip";
	/**
	 * Ends with the separator. It is null until initDirectories runs, so earlier getters return
	 * paths that begin with the text null.
	 */
	private static String rootDir;
}
