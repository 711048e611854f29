/*
 * Builds explicit intents for the security centre's permission editor or its auto-start manager
 * and launches them through start. The open* methods only delegate to the request* methods.
 */
package com.yy.only.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开 MIUI 安全中心的权限页：悬浮窗、自启动
 */
public final class ScreenLockUtils {

	public static void requestFloatWindowPermission(Activity activity) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		// Version 8 and later use the newer editor activity. Earlier versions, and devices where
		// the version reads 0, get the older one.
		intent.setClassName("com.miui.securitycenter", MiuiUtils.isMiuiNewVersion()
				? "com.miui.permcenter.permissions.PermissionsEditorActivity"
				: "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		// The extra names this app's package, so the editor opens on this app's permissions.
		intent.putExtra("extra_pkgname", activity.getPackageName());
		start(activity, intent);
	}

	public static void requestAutoLaunchPermission(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
		start(activity, intent);
	}

	public static void openFloatWindowSetting(Activity activity) {
		requestFloatWindowPermission(activity);
	}

	public static void openAutoStartSetting(Activity activity) {
		requestAutoLaunchPermission(activity);
	}

	// 找不到 MIUI 的页面时打开本应用的系统详情页
	private static void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.parse("package:" + activity.getPackageName()));
			try {
				// A failure of the fallback is ignored, so a failed launch is never reported to
				// the caller.
				activity.startActivity(details);
			} catch (Exception ignored) {
			}
		}
	}
}
