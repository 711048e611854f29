package com.yy.only.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.yy.only.account.AccountManager;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.fragment.BaseFragment;
import com.yy.only.fragment.OnlineThemeListFragment;
import com.yy.only.fragment.ThemePagerCallback;
import com.yy.only.fragment.ThemePagerController;
import com.yy.only.fragment.ThemePagerHost;
import com.yy.only.fragment.ThemeViewPagerAdapter;
import com.yy.only.fragment.ThemeViewPagerFragment;
import com.yy.only.install.ThemeManager;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

/** 主题界面的基类：在商店之上显示/隐藏主题大图页，转交设置密码界面的结果，处理锁屏上选中的主题 */
public abstract class BaseThemeActivity extends BasicActivity implements ThemePagerController, ThemePagerHost {

    private ViewGroup rootContainer;
    private ThemeViewPagerFragment pagerFragment;
    private ThemePackageModel pendingTheme;
    private Handler handler = new Handler();

    protected abstract BaseFragment getCurrentFragment();

    protected final ViewGroup findRootContainer() {
        rootContainer = (ViewGroup) findViewById(R.id.root_container);
        return rootContainer;
    }

    /** 应用锁屏上选中的主题：打开设置密码界面，与商店相同；未下载的先由商店下载 */
    static void applyTheme(BaseThemeActivity activity) {
        ThemePackageModel model = activity.pendingTheme;
        // A theme handled once is cleared, so a late retry does nothing; a finishing activity is
        // skipped.
        if (model == null || activity.isFinishing()) {
            return;
        }
        ThemeModel theme = ThemeManager.getInstance().loadTheme(model.getThemeID());
        BaseFragment fragment = activity.getCurrentFragment();
        // Only a loaded theme with a stage opens the password screen. Request code 2 brings the
        // result back through onActivityResult.
        if (theme != null && theme.getStageModel() != null) {
            activity.pendingTheme = null;
            Intent intent = new Intent(activity, PasswordSettingActivity.class);
            intent.putExtra("KEY_THEME_PACKAGE_MODEL", model);
            intent.putExtra("KEY_ORIGINAL_THEME",
                    AccountManager.getInstance().getThemeCollection().containsTheme(model.getThemeID()));
            intent.putExtra("KEY_THEME_ID", model.getThemeID());
            intent.putExtra("KEY_SERVER_ID", model.getServerID());
            activity.startActivityForResult(intent, 2);
        } else if (fragment instanceof OnlineThemeListFragment) {
            if (!fragment.isAdded()) {
                // 商店页面还未加入：稍后再试
                activity.handler.post(new ApplyThemeRunnable(activity));
                return;
            }
            activity.pendingTheme = null;
            ((OnlineThemeListFragment) fragment).downloadTheme(model);
        }
    }

    private void handleAction(Intent intent) {
        // Action code 16 applies a theme, through a posted runnable rather than inline.
        if (intent != null && intent.getIntExtra("KEY_ACTION_CODE", -1) == 16) {
            pendingTheme = (ThemePackageModel) intent.getSerializableExtra("KEY_THEME_PACKAGE_MODEL");
            if (pendingTheme != null) {
                handler.post(new ApplyThemeRunnable(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation so a restored activity does not apply the theme again.
        if (savedInstanceState == null) {
            handleAction(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for later reads.
        setIntent(intent);
        handleAction(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only password-screen results are handled here; the current fragment receives them too.
        if (requestCode != 2) {
            return;
        }
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // The notification prompt is posted only after a theme was applied and while the dialog
        // flag is unset.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("KEY_THEME_APPLIED", false)
                && !PreferenceHelper.getBoolean("PREFS_KEY_DID_SHOW_NOTIFICATION_PERMISSION_DIALOG", false)) {
            handler.post(new BaseThemeNotificationRunnable(this));
        }
    }

    @Override
    public void showPage(int position) {
        // The first call adds the pager starting at position. Later calls only move its page, and
        // do nothing until its ViewPager exists.
        if (pagerFragment == null) {
            pagerFragment = new ThemeViewPagerFragment();
            pagerFragment.setInitialItem(position);
            // rootContainer must already be set by findRootContainer.
            getSupportFragmentManager().beginTransaction()
                    .add(rootContainer.getId(), pagerFragment, "PAGER_FRAGMENT_TAG").commit();
        } else if (pagerFragment.getViewPager() != null) {
            pagerFragment.getViewPager().setCurrentItem(position);
        }
    }

    @Override
    public void hidePager() {
        if (pagerFragment != null) {
            // Allows state loss so hiding still works after onSaveInstanceState. The field is
            // cleared so the next showPage adds a new pager.
            getSupportFragmentManager().beginTransaction().remove(pagerFragment).commitAllowingStateLoss();
            pagerFragment = null;
        }
    }

    @Override
    public boolean isPagerShown() {
        return pagerFragment != null;
    }

    @Override
    public ThemeViewPagerFragment getPagerFragment() {
        return pagerFragment;
    }

    /**
     * Adapter, listener and callback come from the current fragment; all are null when it is not a
     * ThemePagerHost.
     */
    private ThemePagerHost getPagerHost() {
        BaseFragment fragment = getCurrentFragment();
        return fragment instanceof ThemePagerHost ? (ThemePagerHost) fragment : null;
    }

    @Override
    public ThemeViewPagerAdapter getPagerAdapter() {
        ThemePagerHost host = getPagerHost();
        return host != null ? host.getPagerAdapter() : null;
    }

    @Override
    public ViewPager.OnPageChangeListener getPageListener() {
        ThemePagerHost host = getPagerHost();
        return host != null ? host.getPageListener() : null;
    }

    @Override
    public ThemePagerCallback getPagerCallback() {
        ThemePagerHost host = getPagerHost();
        return host != null ? host.getPagerCallback() : null;
    }
}
