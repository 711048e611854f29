/*
 * Application class that records itself as a shared instance in its constructor so other classes
 * can reach it through getInstance(). onCreate captures the main thread and a main-looper Handler
 * in every process. Only the process named after the package does the full setup: storage,
 * networking, analytics, fonts, preference resets on a version change, image-cache cleanup,
 * keyguard state and the SMS and call observers. Helpers such as getChannel and isLockFunEnabled
 * are read by the config listener and theme code. onTerminate unregisters the two observers.
 */
package com.yy.only.common;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.install.ThemeManager;
import com.yy.only.notification.CallMonitor;
import com.yy.only.notification.SmsMonitor;
import com.yy.only.service.FakeService;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.SystemHelper;
import com.yy.only.utils.ThemeBitmapCache;
import com.yy.only.utils.TypefaceManager;

public class OnlyApplication extends Application {
    /**
     * Set only by the first instance constructed; getInstance returns null before that.
     */
    private static OnlyApplication instance = null;

    private ThemeBitmapCache appSession;
    private Thread mainThread;
    /**
     * Null until onCreate runs; after that it posts work to the main looper.
     */
    private Handler mainHandler;

    /**
     * Created lazily by updateKeyguard and kept so that a later call can re-enable the keyguard
     * through the same lock object.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Runs before onCreate in each process of the app, so the launch timer, bitmap cache and async
     * config load start in every process.
     */
    public OnlyApplication() {
        Logger.logEventStart("LaunchTime");

        if (instance == null) {
            instance = this;
        }

        this.appSession = new ThemeBitmapCache();

        Logger.loadConfigAsync();
    }

    public static OnlyApplication getInstance() {
        return instance;
    }

    public final ThemeBitmapCache getAppSession() {
        return appSession;
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Matches this process id against the running app processes and returns the first match's
     * name, or an empty result if none matches.
     */
    private String getCurrentProcessName() {
        String processName = "";
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == currentPid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Reads UMENG_CHANNEL from the manifest meta-data and converts any value type with toString.
     * It falls back to "dev" if the meta-data is missing, the key is absent or the lookup throws.
     */
    public final String getChannel() {
        String channel = "dev";

        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                Object obj = appInfo.metaData.get("UMENG_CHANNEL");
                if (obj != null) {
                    channel = obj.toString();
                }
            }
        } catch (Exception ignored) {

        }

        return channel;
    }

    /**
     * True only when all three hold: the auto-disable-system-lock preference (default true), the
     * preference keyed by the enable_lock_fun string (default true), and an applied theme id other
     * than NO_THEME_ID. switchTheme sets the second one to true for real themes.
     */
    public final boolean isLockFunEnabled() {
        String lockFunKey = "";
        try {
            lockFunKey = getString(R.string.enable_lock_fun);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return PreferenceHelper.getBoolean("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", true)
                && PreferenceHelper.getBoolean(lockFunKey, true)
                && !ThemeManager.getAppliedThemeId().equals("NO_THEME_ID");
    }

    /**
     * When lock functions are on, it disables the system keyguard and creates the KeyguardLock on
     * first use. Otherwise it re-enables the keyguard only if a lock was created by an earlier
     * call in this process. Exceptions are printed and swallowed in both branches.
     */
    public final void updateKeyguard() {
        if (isLockFunEnabled()) {
            Log.v("com.yy.only.LockScreen", "OnlyApplication.setKeyguard, keyguard disable");
            try {
                if (keyguardLock == null) {
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    keyguardLock = keyguardManager.newKeyguardLock("Only");
                }

                keyguardLock.disableKeyguard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v("com.yy.only.LockScreen", "OnlyApplication.setKeyguard, keyguard enable");
            if (keyguardLock != null) {
                try {
                    keyguardLock.reenableKeyguard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs on the main thread, so both values are bound to it.
        mainThread = Thread.currentThread();
        mainHandler = new Handler(Looper.getMainLooper());

        Log.v("com.yy.only.LockScreen", "OnlyApplication.onCreate, process launch: " + getCurrentProcessName());
        // The process name is looked up twice, once for the log line and once here. Processes
        // whose name differs from the package name get only the thread and Handler fields.
        if (getCurrentProcessName().equals(getPackageName())) {
            StoragePaths.initDirectories();
            NetworkManager.init(this);

            SafetyStewardGuideController.initBlackListIfNeeded();

            MobclickAgent.setDebugMode(false);
            MobclickAgent.setCatchUncaughtExceptions(true);

            MobclickAgent.updateOnlineConfig(this);
            MobclickAgent.openActivityDurationTrack(false);

            MobclickAgent.onEvent(this, "app_launch");

            // Stat service start failures are printed and do not stop the rest of the setup.
            try {
                StatConfig.setAutoExceptionCaught(false);
                StatConfig.setDebugEnable(false);
                StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.6.2");
            } catch (Exception e) {
                e.printStackTrace();
            }

            TypefaceManager.getInstance(OnlyApplication.this);

            // Both flags are set to false on every main-process start.
            PreferenceHelper.putBoolean("PREFERENCE_DID_REPORT_LAUNCH", false);
            PreferenceHelper.putBoolean("PREFERENCE_DID_SET_SERVICE_FOREGROUND", false);

            String cacheVersion = PreferenceHelper.getString("PREFERENCE_KEY_VERSION", "");
            String currentVersion = SystemHelper.getVersionName();

            // Runs when the stored version differs from the current one, including the first run
            // when no version is stored yet. The new version is saved, and the counters,
            // action-dialog date, the eight cached recommend lists and the compatibility-hint flag
            // are reset.
            if (currentVersion.compareTo(cacheVersion) != 0) {
                PreferenceHelper.putString(
                        "PREFERENCE_KEY_VERSION", currentVersion);

                PreferenceHelper.putLong(
                        "PREFERENCE_KEY_DIY_SUCCESS_TIMES", 0L);
                PreferenceHelper.putLong(
                        "PREFERENCE_KEY_SHOW_ACTION_DIALOG_TIMES", 0L);
                PreferenceHelper.putLong(
                        "PREFERENCE_KEY_LAST_SHOW_ACTION_DIALOG_DATE", 0L);

                PreferenceHelper.putString("KEY_RECOMMEND_LIST-1", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST8", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST16", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST32", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST64", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST128", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST1024", "");
                PreferenceHelper.putString("KEY_RECOMMEND_LIST2048", "");

                PreferenceHelper.putBoolean("PREFS_KEY_DID_CLICK_SETTING_FOR_COMPATIBILITY_HINT", false);
            }

            // The image cache root is deleted on every main-process start.
            StoragePaths.deleteRecursively(StoragePaths.getImageCacheRoot());

            NotificationManager manager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels any notification posted under FakeService.FOREGROUND_ID; a null manager
            // skips this.
            if (manager != null) {
                manager.cancel(FakeService.FOREGROUND_ID);
            }

            // Applies the keyguard state at startup from the stored preferences and the applied
            // theme id.
            updateKeyguard();

            // The data directory is created here only for users who are not new.
            if (!SystemHelper.isNewUser()) {
                SystemHelper.createDataDir();
            }

            // Registered here and unregistered in onTerminate.
            SmsMonitor.getInstance().registerObserver();
            CallMonitor.getInstance().registerObserver();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SmsMonitor.getInstance().unregisterObserver();
        CallMonitor.getInstance().unregisterObserver();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
