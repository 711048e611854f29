/*
 * Returns false when the package is installed; otherwise it returns true only for a connected
 * Wi-Fi network, checked through the active network.
 */
package com.yy.only.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {

	/** 是否预先下载 DIY 应用：未安装它，且连着 Wi-Fi */
	public static boolean isSupported(Context context) {
		if (PackageUtils.isPackageInstalled("com.yy.only")) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network yields null, so the method returns
		// false instead of throwing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
