/*
 * Main screen that hosts MainFragment, reusing it by tag when the activity is recreated. onCreate
 * wires the setting, rating and DIY buttons. On a Chinese locale, with the lock-screen service
 * preference off, it may show a compatibility banner once per process and may report a blacklisted
 * app once. onResume shows the DIY button according to a preference. Back goes to the fragment
 * first, then an optional app-recommendation dialog. onDestroy reports the local theme count at
 * most once every 24 hours.
 */
package com.yy.only.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.activity.recommend.AppRecommendDialog;
import com.yy.only.common.OnlyApplication;
import com.yy.only.fragment.BaseFragment;
import com.yy.only.fragment.MainFragment;
import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.guide.SafetyStewardGuideController.Device;
import com.yy.only.install.ThemeManager;
import com.yy.only.report.EventReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.AppDownloader;
import com.yy.only.utils.AppUtils;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.LanguageUtil;

import java.util.HashMap;

public class MyActivity extends BaseThemeActivity {

    /**
     * Static, so the compatibility banner appears at most once per process, even if the activity
     * is recreated.
     */
    private static boolean hasShownCompatHint = false;

    private MainFragment mainFragment;

    static void showScoreDialog(MyActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.googleplay_score_dialog, null);
        dialog.setContentView(view);
        // The width is the smaller of screen width minus 50 px and the popup dimension: screen 720
        // with dimen 600 gives 600; screen 480 gives 430.
        dialog.getWindow()
                .setLayout(Math.min(DisplayUtils.getScreenWidth() - 50,
                activity.getResources().getDimensionPixelSize(R.dimen.common_popup_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.support_button).setOnClickListener(new MyActivityRateDialogListener(activity, dialog));
        view.findViewById(R.id.feedback_button).setOnClickListener(new MyActivityFeedbackListener(activity, dialog));
        dialog.show();
    }

    @Override
    protected final BaseFragment getCurrentFragment() {
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        // The return value is ignored here.
        SafetyStewardGuideController.isAllStepsSet();
        findRootContainer();
        findViewById(R.id.setting).setOnClickListener(new MyActivitySettingListener(this));
        findViewById(R.id.googleplay_score_btn).setOnClickListener(new MyActivityScoreButtonListener(this));
        findViewById(R.id.diy).setOnClickListener(new MyActivityDiyButtonListener(this));

        if (LanguageUtil.isChinese()) {
            View view = findViewById(R.id.lock_compatibility_detection);
            TextView settingText = (TextView) findViewById(R.id.lock_compatibility_detection_setting);
            settingText.getPaint().setAntiAlias(true);
            settingText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Defaults to true, so the banner and report logic run only after the preference has
            // been stored as false.
            boolean lockScreenServiceRunning = PreferenceHelper.getBoolean(
                    "KEY_OF_SERVICE_STATE", true);
            boolean hasTheme = !ThemeManager.getAppliedThemeId().equals("NO_THEME_ID");
            if (!lockScreenServiceRunning) {
                // The banner needs an applied theme, no earlier showing in this process, and no
                // earlier tap on its setting link.
                if (hasTheme
                        && MyActivity.hasShownCompatHint == false
                        && !PreferenceHelper
                                .getBoolean(
                                        "PREFS_KEY_DID_CLICK_SETTING_FOR_COMPATIBILITY_HINT",
                                        false)) {
                    hasShownCompatHint = true;
                    view.setVisibility(View.VISIBLE);
                    settingText.setOnClickListener(new MyActivityBannerClickListener(this, view));
                }
                boolean isAllStepsSet = SafetyStewardGuideController.isAllStepsSet();
                boolean allSetReported = PreferenceHelper.getBoolean(
                        "KEY_OF_ALL_SET_REPORT_STATUS", false);
                BlackListEntity entity = SafetyStewardGuideController.getBlackListEntity();
                // Reports only for a non-MIUI blacklist entry, once all guide steps are set, and
                // only if no earlier report was recorded.
                if (entity != null && !Device.DEVICE_MIUI.toString().equals(entity.getDevice())
                        && isAllStepsSet
                        && allSetReported == false && entity != null) {

                    HashMap<String, String> mapParams = new HashMap<String, String>();
                    try {
                        mapParams.put("device_model", Build.MODEL);
                        mapParams.put("system_version", Build.VERSION.RELEASE);
                        mapParams.put("appName",
                                entity.mRealAppName + "(" + entity.getPackageName() + ")");
                        if (entity.getVersion() != null) {
                            mapParams.put("version", entity.getVersion().getVersion());
                        }
                        // The sent flag is stored inside the try, but the event is sent after the
                        // catch, so a failure still reports whatever entries were added.
                        PreferenceHelper.putBoolean("KEY_OF_ALL_SET_REPORT_STATUS",
                                true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventReporter.reportEventWithParams("black_list_unnormal", mapParams);
                }
            }
        }

        // After recreation the fragment manager already holds the fragment under this tag; adding
        // another would create a duplicate.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(
                "MAIN_FRAGMENT_TAG");
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_tab_content, mainFragment, "MAIN_FRAGMENT_TAG");
            ft.commit();
        }

        if (AppUtils.isSupported(this)) {
            AppDownloader.getInstance().fetchDownloadUrl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Defaults to 0, so the first destroy always reports.
        long lastReportTime = PreferenceHelper.getLong(
                "PREFERENCE_LAST_REPORT_MY_THEME_COUNT_TIME", 0L);
        long curTime = System.currentTimeMillis();
        // report at most once a day
        if (curTime - lastReportTime >= DateUtils.DAY_IN_MILLIS) {
            MobclickAgent.onEventValue(
                    this,
                    "user_localtheme_count",
                    null,
                    ThemeManager.getInstance().getThemeCount());
            PreferenceHelper.putLong(
                    "PREFERENCE_LAST_REPORT_MY_THEME_COUNT_TIME", curTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "show_main_activity");
        boolean show = PreferenceHelper.getBoolean(
                "PREFS_KEY_SHOW_APP_RECOMMEND", false);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        findViewById(R.id.diy).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first chance to consume back, for example to close its own state.
        boolean handled = mainFragment != null && mainFragment.handleBackPress();
        if (!handled) {
            // Exit is blocked only when the preference is on and the recommendation dialog reports
            // that it was shown; otherwise the activity closes normally.
            if (PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false)
                    && AppRecommendDialog.getInstance().showRecommendDialog(this,
                            getString(R.string.exit_without_app_recommend),
                            new MyActivityCancelListener(this))) {
                return;
            }
            super.onBackPressed();
        }
    }
}
