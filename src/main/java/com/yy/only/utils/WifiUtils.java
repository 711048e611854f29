/*
 * Reports Wi-Fi signal strength as a level from 0 to 3, and returns 0 for a null context, when no
 * access point is associated, or on any exception.
 */
package com.yy.only.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils {
	public static int getWifiSignalLevel(Context context) {
		int strength = 0;
		if (context == null) {
			return strength;
		}
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// 与路由相连才返回值
			if (wifiInfo != null && wifiInfo.getBSSID() != null) {
				int rssi = wifiInfo.getRssi();
				// 取信号强度
				strength = WifiManager.calculateSignalLevel(rssi, 4);
				// wifi信号强度分为4格
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strength;
	}
}
