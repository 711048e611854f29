/*
 * Static helpers that read app state and facts about the device: marker directories and
 * preferences that track first use and setup, the package version, permission checks, the HTTP
 * user agent, saving an image into the media gallery, and a check for an su binary. Several
 * methods catch exceptions and fall back to a default value instead of throwing.
 */
package com.yy.only.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;

import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;

import java.io.File;

public final class SystemHelper {
	// 是否存在
	public static boolean isDataDirExists() {
		File dataDir = new File(StoragePaths.getReportFlagDir());
		return dataDir.exists();
	}

	// 创建数据目录
	public static void createDataDir() {
		File dataDir = new File(StoragePaths.getReportFlagDir());
		if (!dataDir.exists()) {
			// mkdirs also creates missing parent directories; its result is not checked.
			dataDir.mkdirs();
		}
	}

	// 是否是新的用户
	public static boolean isNewUser() {
		File notNewUserDir = new File(StoragePaths.getNotNewUserDir());
		// The marker directory takes precedence over the preference; with neither set, the user
		// counts as new because the preference default is true.
		if (notNewUserDir.exists()) {
			return false;
		}
		return PreferenceHelper.getBoolean("PREFERENCE_IS_NEW_USER", true);
	}

	public static String getBackupPassword() {
		SharedPreferences sp = OnlyApplication.getInstance()
				.getSharedPreferences("PREFERENCE_BACKUP_PASSWORD",
						Context.MODE_PRIVATE);
		// Reads a separate private preferences file and returns "" when no password has been
		// saved.
		return sp.getString("PREFERENCE_KEY_BACKUP_PASSWORD", "");
	}

	public static String getVersionName() {
		Context context = OnlyApplication.getInstance();
		String pkName = context.getPackageName();
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(pkName,
					0);
			versionName = pi.versionName;
		} catch (Exception e) {
			// On failure the version name stays "".
			e.printStackTrace();
		}
		return versionName;
	}

	public static boolean needsForegroundService() {
		// Returns true until the preference has been set to true.
		return !PreferenceHelper.getBoolean(
				"PREFERENCE_DID_SET_SERVICE_FOREGROUND", false);
	}

	public static boolean hasPermission(String permission) {

		final Context context = OnlyApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		// Each check starts at -1, the value of PERMISSION_DENIED, so a check that throws counts
		// as denied.
		int permissionSelfToken = -1;

		try {
			permissionSelfToken = context.checkCallingOrSelfPermission(permission);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int permissionCallingToken = -1;

		try {
			permissionCallingToken = context.checkCallingPermission(permission);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int permissionPackageToken = -1;

		try {
			permissionPackageToken = pm.checkPermission(permission,
					context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("Permission", permission + " permission:"
				+ permissionSelfToken + "," + permissionCallingToken + ","
				+ permissionPackageToken);

		// Any one grant is enough: self 0, calling -1 and package -1 gives true, because 0 is
		// PERMISSION_GRANTED.
		return permissionSelfToken == PackageManager.PERMISSION_GRANTED
				|| permissionCallingToken == PackageManager.PERMISSION_GRANTED
				|| permissionPackageToken == PackageManager.PERMISSION_GRANTED;
	}

	public static String getUserAgent(boolean isBlock) {
		String userAgent = "appres";
		try {
			// The "appres" default is replaced by the http.agent system property, and with isBlock
			// the result is that value prefixed with "appres_".
			userAgent = System.getProperty("http.agent");
			if (isBlock) {
				userAgent = "appres_" + userAgent;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	public static boolean insertImageToGallery(String path, Context context) {
		boolean success = true;
		try {
			// insertImage copies the file into MediaStore and returns the new row's content URI as
			// a string, which is then used to update that row.
			String url = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), path, path, null);
			Uri uri = Uri.parse(url);
			ContentValues values = new ContentValues();
			ContentResolver contentResolver = context.getContentResolver();
			long timeNow = System.currentTimeMillis();
			// DATE_TAKEN is kept in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
			// seconds, hence the division by 1000.
			values.put(Images.ImageColumns.DATE_TAKEN, timeNow);
			values.put(Images.ImageColumns.DATE_ADDED, timeNow / 1000);
			values.put(Images.ImageColumns.DATE_MODIFIED, timeNow / 1000);
			contentResolver.update(uri, values, null, null);
			// Before KitKat a scan broadcast with a file URI is sent as well; the scanFile call
			// runs on every version.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent localIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + path));
				context.sendBroadcast(localIntent);
			}
			MediaScannerConnection.scanFile(context, new String[] { path },
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception along the way makes the result false.
			success = false;
		}
		return success;
	}

	public static boolean isRooted() {
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/",
				"/sbin/", "/vendor/bin/" };
		for (String path : paths) {
			try {
				// Finding su in any one of the five directories returns true at once.
				if (new File(path + "su").exists()) {
					return true;
				}
			} catch (Exception e) {
				// An exception while probing stops the search, and the method then returns false.
				break;
			}
		}
		return false;
	}
}
