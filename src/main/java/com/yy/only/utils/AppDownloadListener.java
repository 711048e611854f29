/*
 * Handles the result of an AppDownloader request. On success it installs the APK when auto-install
 * is set and then marks the download done. Errors are only printed, and the third callback clears
 * the downloader's request state and path.
 */
package com.yy.only.utils;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;

final class AppDownloadListener extends com.duowan.mobile.netroid.p {
	AppDownloadListener(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void a(Object response) {
		Log.i("AppDownloader", "download success");
		if (downloader.autoInstall) {
			downloader.installApk();
		}
		AppDownloader.markDownloaded(downloader);
	}

	@Override
	public void a(NetroidError error) {
		error.printStackTrace();
	}

	@Override
	public void a() {
		AppDownloader.clearRequestState(downloader);
		AppDownloader.clearPath(downloader);
	}

	final AppDownloader downloader;
}
