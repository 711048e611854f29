/*
 * Drives the setup guides for apps in a bundled blacklist. The JSON asset is parsed into entities
 * sorted by order, and only installed entries are kept. Those entries get icon, label, version and
 * set-state, and are handed to callbacks on the main thread via worker-thread tasks. showStepGuide
 * picks a guide for each step from its action and the entity's device. The guide may be a
 * permission request, a hint or mask activity, or a delayed message on a shared static handler.
 * Step completion lives in preferences under package name plus 1-based step index, plus one
 * notification flag. isAllStepsSet and showFirstApplyGuide read these to decide whether to
 * relaunch the gradual setup.
 */
package com.yy.only.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.yy.only.activity.GraduallySetupActivity;
import com.yy.only.activity.LockScreenGuardSetActivity;
import com.yy.only.activity.MaskActivity;
import com.yy.only.activity.compatibility.MiuiAutoLaunchHintActivity;
import com.yy.only.activity.compatibility.MiuiFloatingWindowHintActivity;
import com.yy.only.common.OnlyApplication;
import com.yy.only.notification.NotificationPermissionHelper;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;
import com.yy.only.utils.MiuiUtils;
import com.yy.only.utils.ScreenLockUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SafetyStewardGuideController {

    /**
     * Shared handler for delayed guide messages; showDelayedGuide creates it lazily and
     * releaseHandler drops it.
     */
    static GuideMessageHandler handler;
    /**
     * Read by isAllStepsSet and showFirstApplyGuide; initBlackListIfNeeded only starts the
     * resolver thread while this is null.
     */
    static BlackListEntity blackListEntity;

    /**
     * Reset to null by every loadInstalledBlackList call; otherwise changed only through
     * setCurrentEntity.
     */
    private static BlackListEntity currentEntity;

    /**
     * Day-granular pattern; CheckAllSetTask compares today's formatted date with the stored one.
     */
    final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * toString returns the short string that an entity's device field is compared with, e.g.
     * DEVICE_OPP gives opp.
     */
    public enum Device {
        DEVICE_VIVO("vivo"),
        DEVICE_MIUI("miui"),
        DEVICE_OPP("opp");

        private String mDevice;

        Device(final String device) {
            mDevice = device;
        }

        @Override
        public final String toString() {
            return mDevice;
        }
    }

    /**
     * Each call starts a new thread; the callback later runs on the main handler, not on the
     * caller's thread.
     */
    public static void checkAllSetAsync(ItemStateCallback callback) {
        new Thread(new CheckAllSetTask(callback)).start();
    }

    /**
     * Each call starts a new thread; the loaded list reaches the callback on the main handler.
     */
    public static void loadBlackListAsync(BlackListCallback callback) {
        new Thread(new LoadBlackListTask(callback)).start();
    }

    /**
     * Launches from the application context, which has no activity task, so FLAG_ACTIVITY_NEW_TASK
     * is required; the scene type travels as KEY_OF_SCENE_TYPE.
     */
    public static void startGraduallySetup(int sceneType) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_OF_SCENE_TYPE", sceneType);
        intent.setClass(OnlyApplication.getInstance(), GraduallySetupActivity.class);
        OnlyApplication.getInstance().startActivity(intent);
    }


    public static void startLockScreenGuardSet() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(OnlyApplication.getInstance(), LockScreenGuardSetActivity.class);
        OnlyApplication.getInstance().startActivity(intent);
    }


    /**
     * Opens the target app's launch activity when the package has one, then queues a guide message
     * holding title, content and package name on the shared handler.
     */
    private static void showDelayedGuide(Context context, String title, String content, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }

        // Any pending what-258 message is cancelled first. The existing handler is reused with the
        // new context, or one is created on first use.
        if (handler != null) {
            handler.removeMessages(258);
        } else {
            handler = new GuideMessageHandler(context);
        }
        handler.setContext(context);

        // The API level picks both the message code and the delay. For example, API 19 queues what
        // 258 after 1300 ms, and API 21 queues what 259 after 1500 ms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Message message = buildGuideMessage(258, title, content, packageName);
            handler.sendMessageDelayed(message, 1300);
        } else {
            Message message = buildGuideMessage(259, title, content, packageName);
            handler.sendMessageDelayed(message, 1500);
        }
    }


    /**
     * Packs title, content and packageName into the message's data Bundle under those same keys;
     * the Message is constructed directly, not taken from the pool.
     */
    private static Message buildGuideMessage(int what, String title, String content, String packageName) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("packageName", packageName);
        message.what = what;
        message.setData(bundle);
        return message;
    }

    /**
     * Builds a what-258 message with the same Bundle layout that showDelayedGuide uses.
     */
    static Message buildDelayedMaskMessage(String title, String content, String packageName) {
        return buildGuideMessage(258, title, content, packageName);
    }

    /**
     * Removes pending what-258 messages and clears the static reference, so the next
     * showDelayedGuide builds a fresh handler.
     */
    public static void releaseHandler() {
        if (handler != null) {
            handler.removeMessages(258);
        }

        handler = null;
    }

    /**
     * Chooses the guide text by API level (below 18, or 18 and up). It records the notification
     * step as done, asks NotificationPermissionHelper for the permission, then starts the mask
     * guide.
     */
    public static void showNotifyPermissionGuide(Activity activity) {
        String title = activity.getString(R.string.open_notifycation_permission);
        String content;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            content = activity.getString(R.string.notifycation_permission_4p3_smaller_guide);
        } else {
            content = activity.getString(R.string.notifycation_permission_4p3_greater_guide);
        }
        // isAllStepsSet reads this flag for the notification step; it is written when the guide is
        // shown, without checking whether the permission was granted.
        PreferenceHelper.putBoolean("KEY_OF_NOTIFICATION_SET_STATUS", true);
        NotificationPermissionHelper.requestPermission(activity);
        showMaskGuideFromActivity(activity, title, content);
    }

    /**
     * For non-activity contexts. NEW_TASK is needed to start from such a context. NO_HISTORY keeps
     * the mask off the back stack once the user leaves it. MULTIPLE_TASK lets a new task start
     * even if one exists.
     */
    public static void showMaskGuide(Context context, String title, String content) {
        Intent intent = new Intent();
        intent.putExtra("KEY_OF_MASK_TYPE", Action.ACTION_SETUP_COMMON_TYPE.ordinal());
        intent.putExtra("KEY_OF_TITLE", title);
        intent.putExtra("KEY_OF_CONTENT", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setClass(context, MaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the mask in the calling activity's task, so no task flags are added.
     */
    public static void showMaskGuideFromActivity(Activity activity, String title, String content) {
        Intent intent = new Intent();
        intent.putExtra("KEY_OF_MASK_TYPE", Action.ACTION_SETUP_COMMON_TYPE.ordinal());
        intent.putExtra("KEY_OF_TITLE", title);
        intent.putExtra("KEY_OF_CONTENT", content);
        intent.setClass(activity, MaskActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Parses blacklist/blacklist_new.json from assets with Gson and sorts entries by ascending
     * order. It returns null if the asset cannot be opened or parsed (the exception is printed),
     * if the document is empty, or if the blacklist key is absent.
     */
    static List<BlackListEntity> readBlackListFromAssets() {

        Gson gson = new Gson();
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            AssetManager assetManager = OnlyApplication.getInstance().getResources().getAssets();
            inputStreamReader = new InputStreamReader(assetManager.open("blacklist/blacklist_new.json"));
            reader = new BufferedReader(inputStreamReader);
            BlackListResponse response = gson.fromJson(reader, new BlackListTypeToken().getType());
            if (response == null) {
                return null;
            }
            if (response.blackList != null) {
                // Sorting goes through compareTo, so entries come out by order value, e.g. -2, 0,
                // 3.
                Collections.sort(response.blackList);
            }
            return response.blackList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed on its own and close failures are only printed, so cleanup
            // cannot replace the method's return.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Keeps the blacklist entries whose order is zero or below and whose package is installed. It
     * fills each one's set-state, icon, label and a Version of the form versionName,versionCode,
     * e.g. 2.1,210. The result is never null, and it keeps the asset's ascending order.
     */
    static List<BlackListEntity> loadInstalledBlackList() {
        // Any earlier selection is dropped on each reload, so callers must call setCurrentEntity
        // again afterwards.
        currentEntity = null;
        List<BlackListEntity> needSafetySteward = new ArrayList<>();
        List<BlackListEntity> blackList = readBlackListFromAssets();

        if (blackList != null && blackList.size() != 0) {
            for (final BlackListEntity item : blackList) {
                if (item.getOrder() <= 0) {
                    PackageManager packageManager = OnlyApplication.getInstance().getPackageManager();
                    try {
                        // A missing package makes one of these lookups throw
                        // NameNotFoundException; the entry is then logged and skipped.
                        ApplicationInfo info = packageManager.getApplicationInfo(item.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                        PackageInfo packageInfo = packageManager.getPackageInfo(item.getPackageName(), 0);
                        if (info != null) {
                            // Only single-scene entries can come out as set; see areStepsMarked.
                            boolean alreadySet = areStepsMarked(item);

                            item.setAlreadySet(alreadySet);
                            item.setAppIcon(info.loadIcon(packageManager));
                            item.mRealAppName = String.valueOf(info.loadLabel(packageManager));

                            Version version = new Version();
                            version.setVersion(packageInfo.versionName + "," + packageInfo.versionCode);

                            item.setVersion(version);
                            // 只有一个场景时直接作为当前场景
                            if (item.getScenes() != null && item.getScenes().size() == 1) {
                                item.mCurrentScene = item.getScenes().get(0);
                            }
                            needSafetySteward.add(item);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.debug("PackageManager.NameNotFoundException:" + e.getMessage());
                    }
                }

            }
        }

        return needSafetySteward;
    }

    // 唯一场景的每一步（通知权限除外）都已被用户标为完成（GraduallySetupActivity 记在 包名+序号 下）
    private static boolean areStepsMarked(BlackListEntity item) {
        // Entries with no scene list, or with several scenes, are never counted as set.
        if (item.getScenes() == null || item.getScenes().size() != 1) {
            return false;
        }
        List<Step> steps = item.getScenes().get(0).getSteps();
        // Keys are package name plus 1-based step index, e.g. the second step of package pkg is
        // read from pkg2. Notification steps are skipped, and a scene with no steps counts as set.
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getAction() != Action.ACTION_SETUP_NOTIFYCATION.ordinal()
                    && !PreferenceHelper.getBoolean(item.getPackageName() + (i + 1), false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only starts the resolver thread while no entity is held.
     */
    public static void initBlackListIfNeeded() {
        if (blackListEntity == null) {
            new Thread(new BlackListResolver()).start();
        }
    }

    public static void setCurrentEntity(BlackListEntity entity) {
        currentEntity = entity;
    }

    public static BlackListEntity getCurrentEntity() {
        return currentEntity;
    }

    public static BlackListEntity getBlackListEntity() {
        return blackListEntity;
    }


    /**
     * Dispatches one guide step by its action and the entity's device. Notification steps always
     * go to showNotifyPermissionGuide. On older MIUI, the permission is requested and a MIUI hint
     * screen is shown. On newer MIUI, the permission is requested and the step text appears in
     * MaskActivity. opp entries open the startup manager or show a delayed guide. Every other
     * device gets showDelayedGuide for the entity's package.
     */
    public static void showStepGuide(Activity activity, Step step, BlackListEntity entity) {
        Intent intent = new Intent();
        if (step.getAction() == Action.ACTION_SETUP_NOTIFYCATION.ordinal()) {
            showNotifyPermissionGuide(activity);
        } else if (entity.isMiuiSystem() && MiuiUtils.isMiuiSupported() && !MiuiUtils.isMiuiNewVersion()) {
            // On older MIUI only float-window and auto-launch steps act; any other action shows
            // nothing.
            if (step.getAction() == Action.ACTION_SETUP_FLOAT_WINDOW.ordinal()) {
                ScreenLockUtils.requestFloatWindowPermission(activity);
                intent.setClass(activity, MiuiFloatingWindowHintActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (step.getAction() == Action.ACTION_SETUP_AUTO_LAUNCH.ordinal()) {
                ScreenLockUtils.requestAutoLaunchPermission(activity);
                intent.setClass(activity, MiuiAutoLaunchHintActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (entity.isMiuiSystem() && MiuiUtils.isMiuiSupported()) {
            if (step.getAction() == Action.ACTION_SETUP_FLOAT_WINDOW.ordinal()) {
                ScreenLockUtils.requestFloatWindowPermission(activity);
            } else if (step.getAction() == Action.ACTION_SETUP_AUTO_LAUNCH.ordinal()) {
                ScreenLockUtils.requestAutoLaunchPermission(activity);
            }
            // Here the mask appears for every action, with the step's detail text as its content.
            intent.putExtra("KEY_OF_MASK_TYPE", Action.ACTION_SETUP_COMMON_TYPE.ordinal());
            intent.putExtra("KEY_OF_TITLE", step.getTitle());
            intent.putExtra("KEY_OF_CONTENT", step.getSteps());
            intent.setClass(activity, MaskActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (Device.DEVICE_OPP.toString().equals(entity.getDevice())) {
            // 先直接进入，然后跳出mask，手动跳转
            if (step.getAction() == Action.ACTION_SETUP_AUTO_LAUNCH.ordinal()) {
                // The startup-manager intent is tried directly, and any failure, such as no
                // matching activity, is ignored, so the mask guide still follows.
                try {
                    Intent autoLaunch = new Intent("android.intent.action.startup_manager");
                    autoLaunch.setPackage("com.oppo.safe");
                    activity.startActivity(autoLaunch);
                } catch (Exception ignored) {
                }
                showMaskGuideFromActivity(activity, step.getTitle(), step.getSteps());

            } else if (step.getAction() == Action.ACTION_SETUP_SPEED_UP_PROTECT.ordinal()) {
                // Uses the step's own packageName, not the entity's; other actions on this device
                // show nothing.
                showDelayedGuide(activity, step.getTitle(), step.getSteps(), step.getPackageName());
            }
        } else {
            showDelayedGuide(activity, step.getTitle(), step.getSteps(), entity.getPackageName());
        }
    }

    /**
     * True only when the notification flag is set and every non-notification step key of the
     * current scene is true; it stops at the first unset step. With no entity or no scene, the
     * notification flag alone decides.
     */
    public static boolean isAllStepsSet() {
        boolean allSet = true;
        if (blackListEntity != null && blackListEntity.mCurrentScene != null) {
            // 判断一个主题下面的步骤是否已经设置完成，如果尚未设置者返回FALSE
            List<Step> steps = blackListEntity.mCurrentScene.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                if (steps.get(i).getAction() == Action.ACTION_SETUP_NOTIFYCATION.ordinal()) {
                    continue;
                }
                boolean didSetStep = PreferenceHelper.getBoolean(blackListEntity.getPackageName() + (i + 1), false);
                allSet = allSet && didSetStep;
                if (!allSet) {
                    break;
                }
            }
        }

        boolean didSetNotificationStep = PreferenceHelper.getBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false);
        allSet = allSet && didSetNotificationStep;
        return allSet;
    }

    /**
     * @param needNotify true: 启动引导页面时附带 KEY_OF_NEED_NOTIFY 参数，false: 仅启动引导页面
     * @return true: 已展示引导，false: 不需要展示引导
     */
    public static boolean showFirstApplyGuide(boolean needNotify) {
        boolean showGuide = false;
        if (blackListEntity != null) {
            boolean isFirst = PreferenceHelper.getBoolean("KEY_OF_FIRST_APPLY_THEME", true);
            boolean didAllSet = isAllStepsSet();
            // A stored old lock version gates the guide: without it nothing is shown, and with it
            // the guide shows on first apply or while any step is unset.
            boolean oldVersion = PreferenceHelper.getString("KEY_OF_OLD_LOCK_VERSION", null) != null;

            Logger.debug("first->" + isFirst + ",didAllSet->" + didAllSet + ",newUser->" + oldVersion);

            // For example, with an old version stored, not first and all set, the guide is
            // skipped; with an old version stored and first apply, it is shown and the first flag
            // is cleared.
            if (oldVersion && (isFirst || !didAllSet)) {
                if (needNotify) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_OF_SCENE_TYPE", 100);
                    intent.putExtra("KEY_OF_NEED_NOTIFY", 257);
                    intent.setClass(OnlyApplication.getInstance(), GraduallySetupActivity.class);
                    OnlyApplication.getInstance().startActivity(intent);
                } else {
                    startGraduallySetup(100);
                }
                showGuide = true;
                // Cleared only when the guide is actually shown, so later calls depend on
                // isAllStepsSet alone.
                PreferenceHelper.putBoolean("KEY_OF_FIRST_APPLY_THEME", false);
            }
        }
        return showGuide;
    }
}
