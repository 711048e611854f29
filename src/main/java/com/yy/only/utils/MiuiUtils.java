/*
 * Reads the version name through reflection on the SystemProperties class and parses it into a
 * number for the version checks. Any reflection failure gives an empty name and version 0, so
 * every check then reports false.
 */
package com.yy.only.utils;

import android.text.TextUtils;

/**
 * 小米 MIUI 的识别：MIUI 在系统属性 ro.miui.ui.version.name 中写入版本（"V5"、"V6"……）
 */
public final class MiuiUtils {

	private static String getVersionName() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			return (String) properties.getMethod("get", String.class, String.class)
					.invoke(null, "ro.miui.ui.version.name", "");
		} catch (Exception e) {
			return "";
		}
	}

	private static int getVersion() {
		String name = getVersionName();
		try {
			// Drops the leading letter, so "V6" becomes 6; a rest that is not numeric gives 0.
			return TextUtils.isEmpty(name) ? 0 : Integer.parseInt(name.substring(1));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean isMiui() {
		return !TextUtils.isEmpty(getVersionName());
	}

	/** MIUI V6 及以后（权限管理在安全中心里） */
	public static boolean isV6() {
		return getVersion() >= 6;
	}

	public static boolean isMiuiV6() {
		return isV6();
	}

	/** 能打开权限编辑页的版本（V5 起） */
	public static boolean isMiuiSupported() {
		return getVersion() >= 5;
	}

	/** V8 起权限编辑页换成了 PermissionsEditorActivity，不再用提示页 */
	public static boolean isMiuiNewVersion() {
		return getVersion() >= 8;
	}
}
