/*
 * Reads the Android ID through the application's content resolver and returns an empty string when
 * the setting is absent.
 */
package com.yy.only.utils;

import android.provider.Settings;

import com.yy.only.common.OnlyApplication;

public final class DeviceIdUtil {

	public static String getDeviceId() {
		String id = Settings.Secure.getString(OnlyApplication.getInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
