/*
 * Coordinates one LockScreenController and tracks whether the device is locked. showLockScreen
 * first defers to a newer theme applied by another package, read from a sticky broadcast, then
 * lazily builds the controller, shows it, marks the state locked and starts LockScreenActivity
 * with an increasing sequence number. dismissLockScreen reverses this: it hides the activity and
 * window, clears the lock flag, runs a deferred action such as a theme apply, and requests details
 * for the stored LoL account. Launching an app while a password is set starts a per-second
 * foreground watch that re-locks when that app leaves the foreground.
 */
package com.yy.only.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.game.PlayerInfo;
import com.yy.only.activity.LockScreenActivity;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.notification.CallMonitor;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.notification.SmsMonitor;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏管理器
 */
public final class LockScreenManager {

    private static LockScreenManager instance;
    /**
     * Built on the first showLockScreen; release() drops it so the next show rebuilds it for the
     * theme applied then.
     */
    private LockScreenController controller = null;
    /**
     * Run once after the next dismissal; cleared when a new lock starts.
     */
    private Runnable pendingUnlockAction;
    private boolean locked = false;
    /**
     * Whether the notification monitors were cleared for the current lock; lets
     * updateNotifications act only on changes.
     */
    private boolean notificationsHidden = false;
    private LockScreenActivity activity;
    private String pendingToast;
    /**
     * Incremented per lock and sent both in the activity intent and in the finish broadcast.
     */
    private int lockSequence = 0;

    public static LockScreenManager getInstance() {
        if (instance == null) {
            instance = new LockScreenManager();
        }
        return instance;
    }

    private LockScreenManager() {

    }

    public final void setActivity(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * 释放资源
     */
    public final void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    /**
     * 上报锁屏事件（如浮窗显示失败）
     */
    public final void notifyEvent(String event) {
        Log.i("LockScreenManager", "event: " + event);
        MobclickAgent.onEvent(OnlyApplication.getInstance(), event);
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * Acts only when the state changes; hiding clears the SmsMonitor, CallMonitor and
     * NotificationTracker records, while unhiding just records the flag.
     */
    private void updateNotifications(boolean locked) {
        if (notificationsHidden != locked) {
            notificationsHidden = locked;
            if (locked) {
                SmsMonitor.getInstance().clear(false);
                CallMonitor.getInstance().clear(false);
                NotificationTracker.getInstance().clear();
            }
        }
    }

    /**
     * Example: locking sets notificationsHidden and clears the monitors; a normal or null-reason
     * unlock resets it; a DELAY_UNLOCK unlock leaves it true, so the next lock skips clearing
     * because updateNotifications sees no change.
     */
    private void setLocked(boolean locked, String reason) {
        if (this.locked != locked) {
            this.locked = locked;
            if (!notificationsHidden && locked) {
                updateNotifications(true);
            }
            if (!locked && !"DELAY_UNLOCK".equals(reason)) {
                updateNotifications(false);
            }
        }
    }

    /**
     * Does nothing while already locked, when another package's newer theme wins, when the
     * controller has no stage, or when its window is already attached.
     */
    public final void showLockScreen() {
        // check sync theme
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.intent.action.ONLY_LOCK_SCREEN_THEME_APPLIED");
        // registerReceiver with a null receiver returns the last sticky broadcast matching the
        // filter without registering anything, or null if there is none.
        Intent intent = OnlyApplication.getInstance().registerReceiver(null,
                filter);
        if (intent != null) {
            Log.i("LockScreenManager", "sticky broadcast intent: "
                    + intent.toString());
            String senderPackage = intent
                    .getStringExtra("EXTRA_SENDER_PACKAGE");
            senderPackage = (senderPackage == null) ? "" : senderPackage;
            // if the broadcast message is not sent from app itself
            if (!senderPackage.equals(OnlyApplication.getInstance()
                    .getPackageName())) {
                String id = intent
                        .getStringExtra("EXTRA_APPLIED_THEME_ID");
                // Empty ids and the NO_THEME_ID and NEW_THEME_ID values are ignored; otherwise a
                // broadcast time later than the locally saved one stops here, e.g. 2000 against
                // 1500 returns, while 1500 against 2000 proceeds.
                if (!TextUtils.isEmpty(id)
                        && !"NO_THEME_ID".equals(id)
                        && !"NEW_THEME_ID".equals(id)) {
                    long time = intent.getLongExtra(
                            "EXTRA_APPLIED_THEME_TIME", 0);
                    long preferenceTime = PreferenceHelper.getLong(
                            "PREFERENCE_KEY_APPLIED_THEME_TIME",
                            0);
                    // conflict, should return
                    if (time > preferenceTime) {
                        Log.i("LockScreenManager", "theme conflict, time: "
                                + time + " local: " + preferenceTime);
                        return;
                    }
                }
            }
        }
        if (!locked) {
            // A new lock discards any action left from a previous dismissal.
            pendingUnlockAction = null;
            if (controller == null) {
                controller = new LockScreenController(OnlyApplication
                        .getInstance(), ThemeManager.getAppliedThemeId(),
                        new ManagerUnlockAdapter(this));
            }
            // The controller is reused across locks; hasStage() false means the theme failed the
            // controller's checks, so nothing locks.
            if (controller.hasStage() && !controller.isShowing()) {
                setLocked(true, null);
                controller.show();
                if (pendingToast != null) {
                    showToast(pendingToast);
                    pendingToast = null;
                }
                // Bumped before starting the activity, so the activity and the later finish
                // broadcast carry the same number.
                lockSequence++;
                Intent intentActivity = new Intent(OnlyApplication
                        .getInstance(), LockScreenActivity.class);
                intentActivity
                        .putExtra("KEY_LOCK_SCREEN_SEQ", lockSequence);
                intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OnlyApplication.getInstance().startActivity(intentActivity);
            }
        }
    }

    /**
     * 关闭锁屏
     */
    public final void dismissLockScreen(String reason) {
        Log.i("LockScreenManager", "dismissLockScreen");
        if (locked) {
            if (activity != null) {
                activity.hideContent();
                activity = null;
            }
            Intent intent = new Intent(
                    "com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
            intent.putExtra("KEY_LOCK_SCREEN_SEQ", lockSequence);
            OnlyApplication.getInstance().sendBroadcast(intent);

            if (controller != null && controller.isShowing()) {
                controller.hideWindow(reason);
            }
            setLocked(false, reason);
            if (pendingUnlockAction != null) {
                pendingUnlockAction.run();
                pendingUnlockAction = null;
            }
            // 初始化LOL信息
            String serverAndPlayer = PreferenceHelper
                    .getString("KEY_OF_LOL_ACCOUNT", "");
            if (!TextUtils.isEmpty(serverAndPlayer)) {
                // Details are requested only when the stored account parses into both a server and
                // a player name; the result goes to LolAccountCallback.
                PlayerInfo playerInfo = LolboxApi
                        .parseServerInfo(serverAndPlayer);
                if (playerInfo != null
                        && !TextUtils.isEmpty(playerInfo.getServerName())
                        && !TextUtils.isEmpty(playerInfo.getPlayerName())) {
                    LolboxApi.fetchPlayerDetail(playerInfo.getServerName(),
                            playerInfo.getPlayerName(),
                            new LolAccountCallback(playerInfo));
                }
            }
        }
    }

    public final void onScreenOn() {
        if (controller != null) {
            controller.screenOn();
        }
    }

    /**
     * 应用主题
     *
     * @param pkg
     */
    public final void applyTheme(ThemePackageModel pkg) {
        pendingUnlockAction = new ThemeApplyRunnable(this, pkg);
        if (!controller.hasPassword()) {
            dismissLockScreen("NORMAL_UNLOCK");
        } else {
            showToast(OnlyApplication.getInstance().getString(
                    R.string.unlock_to_change_theme));
        }
    }

    private void showToast(String toast) {
        if (controller != null) {
            controller.showToast(toast);
        }
    }

    /**
     * 启动Activity
     *
     * @param intent
     */
    public final void launchActivityWhenLocked(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OnlyApplication.getInstance().startActivity(intent);
        boolean hasPassword = controller.hasPassword();
        dismissLockScreen(hasPassword ? "DELAY_UNLOCK"
                : "NORMAL_UNLOCK");
        if (hasPassword) {
            try {
                PackageManager packageManager = OnlyApplication.getInstance()
                        .getPackageManager();
                ArrayList<ResolveInfo> info = (ArrayList<ResolveInfo>) packageManager
                        .queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.size() > 0) {
                    String packageName = info.get(0).activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        // An earlier watch is cancelled first so one watcher polls at a time.
                        LockScreenManager.getInstance().cancelForegroundWatch();
                        LockScreenManager.getInstance().foregroundWatcher = new ForegroundWatchRunnable(
                                LockScreenManager.getInstance(), packageName);
                        LockScreenManager.getInstance().handler.postDelayed(
                                LockScreenManager.getInstance().foregroundWatcher,
                                1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Before Lollipop reads the top task's package; from Lollipop on returns the first package of
     * the first process marked IMPORTANCE_FOREGROUND. Returns an empty string when nothing matches
     * or the lookup throws.
     */
    static String getForegroundPackage() {
        String topPackage = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ActivityManager activityManager = (ActivityManager) OnlyApplication
                        .getInstance().getSystemService(
                                Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager
                        .getRunningTasks(1);
                topPackage = tasks.get(0).topActivity.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ActivityManager activityManager = (ActivityManager) OnlyApplication
                        .getInstance().getSystemService(
                                Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return appProcess.pkgList[0];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return topPackage;
    }

    /**
     * Current watcher, replaced per launch; cancelForegroundWatch removes its pending post but
     * keeps the reference.
     */
    private Runnable foregroundWatcher;
    Handler handler = new Handler();

    public final void cancelForegroundWatch() {
        if (foregroundWatcher != null) {
            handler.removeCallbacks(foregroundWatcher);
        }
    }
}
