/*
 * Picks the one blacklist entry that applies to this device and stores it in
 * SafetyStewardGuideController.blackListEntity. Entries from readBlackListFromAssets are tried in
 * order, and the first match ends the run. On MIUI, an entry whose device is the MIUI value
 * matches without any package lookup. Any other entry matches only if its package is installed and
 * its order is positive. A matched entry gets its icon and its saved already-set flag, plus the
 * app version for installed packages, and one of its scenes is chosen as mCurrentScene by OS
 * variant.
 */
package com.yy.only.guide;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;
import com.yy.only.utils.MiuiUtils;

import java.util.List;

/**
 * 解析黑名单，找出当前设备适用的条目
 */
final class BlackListResolver implements Runnable {

    @Override
    public void run() {
        // A null or empty list returns at once and leaves blackListEntity untouched.
        List<BlackListEntity> blackList = SafetyStewardGuideController.readBlackListFromAssets();
        if (null == blackList || 0 == blackList.size()) {
            return;
        }

        for (BlackListEntity item : blackList) {
            PackageManager packageManager = OnlyApplication
                    .getInstance()
                    .getPackageManager();

            try {
                // *****小米的*****
                if (MiuiUtils.isMiui()
                        && SafetyStewardGuideController.Device.DEVICE_MIUI
                        .toString()
                        .equals(item.getDevice())) {

                    item.setAppIcon(OnlyApplication.getInstance()
                            .getResources().getDrawable(R.drawable.icon_mi));

                    // The already-set flag is kept in preferences under "SafetyBlackList#" plus
                    // the package name, and is false if it was never written.
                    item.setAlreadySet(PreferenceHelper.getBoolean(
                            "SafetyBlackList#" + item.getPackageName(),
                            false));

                    // With several scenes, the one keyed "v6" or "!v6" is chosen by MIUI version;
                    // with one scene or none, mCurrentScene is not assigned here.
                    if (item.getScenes() != null && item.getScenes().size() > 1) {
                        List<Scene> scenes = item.getScenes();
                        for (Scene scene : scenes) {
                            if (MiuiUtils.isV6()
                                    && scene.getKeys().equals("v6")) {
                                item.mCurrentScene = scene;
                                SafetyStewardGuideController.blackListEntity = item;
                                return;
                            }
                            if (!MiuiUtils.isV6()
                                    && scene.getKeys().equals("!v6")) {
                                item.mCurrentScene = scene;
                                break;
                            }
                        }
                    }
                    SafetyStewardGuideController.blackListEntity = item;
                    return;
                }

                // Throws NameNotFoundException when the package is absent, which jumps to the
                // catch below so the loop moves on to the next entry.
                ApplicationInfo appInfo = packageManager
                        .getApplicationInfo(
                                item.getPackageName(),
                                PackageManager.GET_UNINSTALLED_PACKAGES);

                PackageInfo packInfo = packageManager.getPackageInfo(
                        item.getPackageName(), 0);

                // *****putongyiban*****
                if (null != appInfo && item.getOrder() > 0) {
                    item.setAlreadySet(PreferenceHelper.getBoolean(
                            "SafetyBlackList#" + item.getPackageName(),
                            false));
                    item.setAppIcon(appInfo.loadIcon(packageManager));

                    Version version = new Version();
                    // Joins name and code, for example versionName "3.1" and versionCode 31 give
                    // "3.1,31".
                    version.setVersion(packInfo.versionName + ","
                            + packInfo.versionCode);
                    item.setVersion(version);

                    // A single scene is used as it is, before and without the vivo check.
                    if (item.getScenes() != null && item.getScenes().size() == 1) {
                        item.mCurrentScene = (item.getScenes().get(0));
                        SafetyStewardGuideController.blackListEntity = item;
                        return;
                    }

                    if (SafetyStewardGuideController.Device.DEVICE_VIVO
                            .toString().equals(item.getDevice())) {
                        // for vivo
                        String original = String.valueOf(appInfo.loadLabel(packageManager));
                        boolean isNewVersion = false;
                        // A label containing vivo_newver_special_text marks the newer system,
                        // which then takes the scene whose keys contain "new", while the older one
                        // takes "old"; if no key matches, mCurrentScene is not assigned.
                        if (original
                                .contains(
                                        OnlyApplication
                                        .getInstance()
                                        .getString(R.string.vivo_newver_special_text))) {
                            // already upgraded
                            isNewVersion = true;

                        }

                        // 根据新老系统来区分
                        List<Scene> scenes = item.getScenes();
                        for (Scene scene : scenes) {
                            if (isNewVersion
                                    && scene.getKeys().contains("new")) {
                                item.mCurrentScene = scene;
                                SafetyStewardGuideController.blackListEntity = item;
                                return;
                            }
                            if (!isNewVersion
                                    && scene.getKeys().contains("old")) {
                                item.mCurrentScene = scene;
                                break;
                            }
                        }
                    }

                    // Any other installed entry with zero or several scenes is stored without a
                    // scene chosen by this method.
                    SafetyStewardGuideController.blackListEntity = item;
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.debug("PackageManager.NameNotFoundException:"
                        + e.getMessage());
            }
        }
    }

}
