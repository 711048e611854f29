package com.yy.only.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.OptionalClickableComponentView.Type;
import com.yy.only.view.TitleBar;

/**
 * 关闭其他锁屏：关闭系统锁屏、卸载或停用其他锁屏应用、自动停用系统锁屏
 */
public class CloseOtherLockScreenEntryActivity extends BasicActivity {

    /**
     * Called from the back-button listener; it only finishes.
     */
    static void onBackClicked(CloseOtherLockScreenEntryActivity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_other_lock_entry_activity);
        TitleBar.setTitle(this, getString(R.string.disable_other_lock));
        findViewById(R.id.back).setOnClickListener(new CloseOtherLockScreenBackClickListener(this));
        LinearLayout container = (LinearLayout) findViewById(R.id.container);

        // SHARP rows pass their clicks to the listeners set on them.
        OptionalClickableComponentView systemLock = new OptionalClickableComponentView(this, Type.SHARP,
                getString(R.string.miui_close_systemlock_title), getString(R.string.close_system_lock_summary));
        systemLock.setListener(new DisableSystemLockListener(this));
        container.addView(systemLock);

        OptionalClickableComponentView otherApps = new OptionalClickableComponentView(this, Type.SHARP,
                getString(R.string.close_other_lock_apps), getString(R.string.close_other_lock_apps_summary));
        otherApps.setListener(new OpenCloseOtherLockListener(this));
        container.addView(otherApps);

        // A checkbox row with no summary text.
        OptionalClickableComponentView autoDisable = new OptionalClickableComponentView(this, Type.CHECKBOX,
                getString(R.string.auto_disable_system_lock), null);
        // Defaults to checked when the preference was never written.
        autoDisable.setChecked(PreferenceHelper.getBoolean("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", true));
        autoDisable.setListener(new OptionalAutoDisableListener(this, autoDisable));
        container.addView(autoDisable);
    }
}
