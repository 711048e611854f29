/*
 * Startup screen that prepares the storage directories, the install manager, fonts, remote config
 * and image providers, then starts SplashInitThread. On first installation it broadcasts a
 * launcher shortcut request. It reports which day of a new user's first week the app was run
 * through MobclickAgent events, and it records new users. At the end it starts FakeService and
 * DaemonService, and the back key is ignored.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.account.AccountManager;
import com.yy.only.common.OnlyApplication;
import com.yy.only.common.ScreenLockConfigLoader;
import com.yy.only.install.AppInstallManager;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.promotion.GameManager;
import com.yy.only.report.EventReporter;
import com.yy.only.service.DaemonService;
import com.yy.only.service.FakeService;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageProviderManager;
import com.yy.only.utils.LanguageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.SystemHelper;
import com.yy.only.utils.TypefaceManager;

import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends BasicActivity {

    static final ActivityPlaceholder[] EMPTY_ARRAY = new ActivityPlaceholder[0];

    Handler handler;
    boolean active = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // 创建目录
        StoragePaths.initDirectories();

        // 安装相关
        AppInstallManager.getInstance().init();

        TypefaceManager.createDirectories();

        handler = new Handler();

        ScreenLockConfigLoader.getInstance().fetchConfig();
        TypefaceManager.getInstance(getApplicationContext()).invalidateList();

        ImageProviderManager.getInstance().markDirty();
        TypefaceManager.getInstance(getApplicationContext()).markProvidersDirty();
        // The shortcut request is sent only while this preference reads true, which is the default
        // when it has never been set.
        if (PreferenceHelper.getBoolean("PREFERENCE_FIRST_INSTALLATION", true)) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            String title = getString(R.string.app_name);
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon_launcher);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
        }
        new SplashInitThread(this).start();
        EventReporter.reportLaunchOnce("run_by_app");

        // 0 means no day has been counted yet. If the data directory already exists, the user is
        // not new, so the counter jumps to 8 and no day events are ever sent. Otherwise day 1 is
        // reported and the time is stored.
        int days = PreferenceHelper.getInt("PREFERENCE_REPORT_RUN_BY_APP_DAYS");
        long now = System.currentTimeMillis();
        Date dateTime = new Date(now);
        if (days == 0) {
            if (SystemHelper.isDataDirExists()) {
                PreferenceHelper.putInt("PREFERENCE_REPORT_RUN_BY_APP_DAYS", 8);
            } else {
                days++;
                MobclickAgent.onEvent(OnlyApplication.getInstance(), "run_app_day" + days);
                PreferenceHelper.putInt("PREFERENCE_REPORT_RUN_BY_APP_DAYS", days);
                PreferenceHelper.putLong("PREFERENCE_LAST_REPORT_RUN_BY_APP_DAYS_TIME", now);
            }
        } else if (days <= 7) {
            long nowFromPreference = PreferenceHelper.getLong(
                    "PREFERENCE_LAST_REPORT_RUN_BY_APP_DAYS_TIME", now);
            Date lastDate = new Date(nowFromPreference);
            long diff = now - nowFromPreference;
            // A stored time later than now, as after a clock change, skips the update.
            if (diff >= 0) {
                Calendar calendarSour = Calendar.getInstance();
                calendarSour.setTime(lastDate);
                calendarSour.set(Calendar.HOUR_OF_DAY, 00);
                calendarSour.set(Calendar.MINUTE, 00);
                calendarSour.set(Calendar.SECOND, 00);
                calendarSour.set(Calendar.MILLISECOND, 0);
                Calendar calendarDest = Calendar.getInstance();
                calendarDest.setTime(dateTime);
                calendarDest.set(Calendar.HOUR_OF_DAY, 00);
                calendarDest.set(Calendar.MINUTE, 00);
                calendarDest.set(Calendar.SECOND, 00);
                calendarDest.set(Calendar.MILLISECOND, 0);
                int dateDiffer = (int) (days
                        + (calendarDest.getTime().getTime() - calendarSour.getTime().getTime())
                        / (1000 * 60 * 60 * 24));
                // Past day 7 nothing is stored, so the counter keeps its old value.
                if (dateDiffer <= 7) {
                    MobclickAgent.onEvent(OnlyApplication.getInstance(), "run_app_day"
                            + dateDiffer);
                    PreferenceHelper.putInt("PREFERENCE_REPORT_RUN_BY_APP_DAYS", dateDiffer);
                    PreferenceHelper.putLong("PREFERENCE_LAST_REPORT_RUN_BY_APP_DAYS_TIME",
                            now);
                }
            }
        }

        // This must run after the day counter, which reads whether the data directory exists
        // before it is created here.
        if (!SystemHelper.isDataDirExists()) {
            MobclickAgent.onEvent(OnlyApplication.getInstance(), "new_user");
            SystemHelper.createDataDir();
        }

        MobclickAgent.onEvent(OnlyApplication.getInstance(), "show_splash_activity");

        GameManager.getInstance().refresh();

        Logger.info("language:" + LanguageUtil.getLanguageCode());

        NotificationTracker.getInstance().clear();

        AccountManager.getInstance().refreshToken();

        startService(new Intent(this, FakeService.class));
        startService(new Intent(this, DaemonService.class));
    }

    /**
     * Left empty so the back key does not close the splash screen.
     */
    @Override
    public void onBackPressed() {
    }
}
