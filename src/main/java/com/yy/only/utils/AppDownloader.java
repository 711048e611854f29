package com.yy.only.utils;

import com.duowan.mobile.netroid.b.c;
import com.yy.only.common.OnlyApplication;
import com.yy.only.install.AppInstallManager;

import java.io.File;

/**
 * DIY 应用 com.yy.only：向服务器取下载地址，下载 APK，安装。
 */
public final class AppDownloader {
    static final String PACKAGE_NAME = "com.yy.only";

    private static AppDownloader instance;

    boolean autoInstall = false;
    boolean downloaded;
    boolean requesting = false;
    String downloadPath;
    com.duowan.mobile.netroid.toolbox.e download;

    /**
     * A file left from an earlier run counts as downloaded; its content is not checked.
     */
    private AppDownloader() {
        downloaded = new File(StoragePaths.getApkFile(PACKAGE_NAME)).exists();
    }

    public static synchronized AppDownloader getInstance() {
        if (instance == null) {
            instance = new AppDownloader();
        }
        return instance;
    }

    public final void fetchDownloadUrl() {
        // Ignored while a request is pending or the APK is present, so repeated calls send only
        // one request.
        if (!requesting && !downloaded) {
            requesting = true;
            c request = new c("https://appres.example/app/getDownloadUrl.do?pkgName=" + PACKAGE_NAME,
                    new JsonListener(this), (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
    }

    final void download(String url) {
        // The path is fixed per package and is the same file the constructor checks.
        downloadPath = StoragePaths.getApkFile(PACKAGE_NAME);
        download = NetworkManager.request(downloadPath, url, new AppDownloadListener(this), false);
    }

    /**
     * Resets only requesting; downloaded stays false, so fetchDownloadUrl can try again.
     */
    final void onFailed() {
        requesting = false;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void installApk() {
        AppInstallManager.installApk(OnlyApplication.getInstance(), StoragePaths.getApkFile(PACKAGE_NAME));
    }

    /**
     * Nothing in this class ever clears autoInstall once it is set here.
     */
    public final void startAutoInstall() {
        autoInstall = true;
        if (downloaded) {
            installApk();
        } else {
            fetchDownloadUrl();
        }
    }

    static void markDownloaded(AppDownloader downloader) {
        downloader.downloaded = true;
    }

    static void clearRequestState(AppDownloader downloader) {
        downloader.download = null;
        downloader.requesting = false;
    }

    static void clearPath(AppDownloader downloader) {
        downloader.downloadPath = null;
    }
}
