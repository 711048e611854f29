/*
 * Reports whether the package manager knows a package, including ones matched through
 * GET_UNINSTALLED_PACKAGES. A NameNotFoundException leaves info null and yields false.
 */
package com.yy.only.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yy.only.common.OnlyApplication;

public final class PackageUtils {
	public static boolean isPackageInstalled(String pkgName) {
		final PackageManager pm = OnlyApplication.getInstance().getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {}
		if (info == null) {
			return false;
		}

		return true;
	}
}
