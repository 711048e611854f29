/*
 * Builds the lock settings screen in code: a required section with a lock-permission entry shown
 * only for Chinese, a disable-other-locks entry and a backup-password checkbox, then a base
 * section with lock, notification, sound and vibration checkboxes. Each base checkbox's initial
 * state is read from PreferenceHelper under its own label string. onResume refreshes the
 * lock-permission red dot from SafetyStewardGuideController.isAllStepsSet. The backup password is
 * entered through one dialog that is created on first use and reused afterwards.
 */
package com.yy.only.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LanguageUtil;
import com.yy.only.utils.SystemHelper;
import com.yy.only.view.BackupPasswordDialog;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.OptionalClickableComponentView.Type;

/**
 * Lock setting activity
 */
public class LockSettingActivity extends BasicActivity {
    /**
     * Created in onCreate and read in every onResume, even when it is hidden.
     */
    private OptionalClickableComponentView lockPermissionView;
    /**
     * Created on first use in showBackupPasswordDialog and kept for later calls.
     */
    BackupPasswordDialog passwordDialog;
    /**
     * Reset each time the password dialog opens.
     */
    String backupPassword;

    // Turns each digit into its character ('0' + digit).
    static String digitsToString(int[] digits) {
        StringBuilder builder = new StringBuilder();
        if (digits != null) {
            for (int digit : digits) {
                // Each digit is offset from the character '0', so {1, 2, 3} becomes "123"; a null
                // array gives an empty result.
                builder.append((char) (digit + 48));
            }
        }
        return builder.toString();
    }

    static void showBackupPasswordDialog(LockSettingActivity activity, OptionalClickableComponentView view) {
        // The listeners are bound only when the dialog is first created, so they keep the view
        // from that first call even if a later call passes another one.
        if (activity.passwordDialog == null) {
            activity.passwordDialog = new BackupPasswordDialog(activity);
            activity.passwordDialog.setDialogListener(new BackupPasswordDialogListener(activity));
            activity.passwordDialog.setInputListener(new BackupPasswordInputListener(activity, view));
        }
        activity.backupPassword = "";
        // Input and tips are reset on every show so a reused dialog does not keep earlier text or
        // a changed tip color.
        activity.passwordDialog.clearInput();
        activity.passwordDialog.setTips(activity.getString(R.string.set_backup_password_tips));
        activity.passwordDialog.setTipsColor(Color.WHITE);
        activity.passwordDialog.show((ViewGroup) activity.getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting_layout);
        findViewById(R.id.help).setOnClickListener(new FeedbackClickListener(this));

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        DividerTextView dividerTextView = new DividerTextView(this, this);
        dividerTextView.setText(R.string.required_setting);

        linearLayout.addView(dividerTextView, DividerTextView.createLayoutParams());

        lockPermissionView = new OptionalClickableComponentView(this, Type.SHARP, getString(R.string.set_lock_permission), getString(R.string.diy_only_disappear_summary));
        linearLayout.addView(lockPermissionView);
        lockPermissionView.setListener(new StewardSettingCallback(this));
        // Hidden for other languages, though onResume still updates its red dot.
        if (!LanguageUtil.isChinese()) {
            lockPermissionView.setVisibility(View.GONE);
        }
        OptionalClickableComponentView disableOthers = new OptionalClickableComponentView(this,
                Type.SHARP, getString(R.string.disable_other_lock), getString(R.string.disable_other_lock_summary));
        disableOthers.setListener(new CloseOtherLockCallback(this));
        linearLayout.addView(disableOthers);

        OptionalClickableComponentView backupPassword = new OptionalClickableComponentView(
                this, Type.CHECKBOX, getString(R.string.enable_backup_password), null);
        // The red dot stays until the backup-password preference flag has been set.
        backupPassword.setShowRedDot(!PreferenceHelper.getBoolean("PREFERENCE_DID_SET_BACKUP_PASSWORD", false));
        backupPassword.setListener(new BackupPasswordToggleCallback(this));
        // The checked state comes from whether a backup password is stored, not from the
        // preference flag above.
        backupPassword.setChecked(!TextUtils.isEmpty(SystemHelper.getBackupPassword()));
        linearLayout.addView(backupPassword);

        DividerTextView baseSetting = new DividerTextView(this, this);
        baseSetting.setText(R.string.base_setting);
        linearLayout.addView(baseSetting, DividerTextView.createLayoutParams());

        OptionalClickableComponentView lockSwitch = new OptionalClickableComponentView(this, Type.CHECKBOX,
                getString(R.string.enable_lock_fun), null);
        // The preference key is the label's localized text, so a different string resource reads a
        // different key; a missing value means enabled.
        boolean defaultValue = PreferenceHelper.getBoolean(getString(R.string.enable_lock_fun), true);
        lockSwitch.setListener(new LockSwitchCallback(this, lockSwitch));
        lockSwitch.setChecked(defaultValue);
        linearLayout.addView(lockSwitch);

        OptionalClickableComponentView fromSwitch = new OptionalClickableComponentView(this, Type.CHECKBOX,
                getString(R.string.allow_notification_permission), getString(R.string.allow_notification_permission_summary));
        fromSwitch.setListener(new NotificationCheckCallback(this, fromSwitch));
        fromSwitch.setChecked(PreferenceHelper.getBoolean(getString(R.string.allow_notification_permission), true));
        linearLayout.addView(fromSwitch);

        OptionalClickableComponentView soundSwitch = new OptionalClickableComponentView(this, Type.CHECKBOX,
                getString(R.string.sound_effect), null);
        // Sound and vibration get no listener here; only their stored state is shown.
        soundSwitch.setChecked(PreferenceHelper.getBoolean(getString(R.string.sound_effect), false));
        linearLayout.addView(soundSwitch);

        OptionalClickableComponentView vabSwitch = new OptionalClickableComponentView(this, Type.CHECKBOX,
                getString(R.string.vibrate_effect), null);
        vabSwitch.setChecked(PreferenceHelper.getBoolean(getString(R.string.vibrate_effect), false));
        linearLayout.addView(vabSwitch);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume so the red dot reflects steps finished on other screens.
        if (SafetyStewardGuideController.isAllStepsSet()) {
            lockPermissionView.setShowRedDot(false);
        } else {
            lockPermissionView.setShowRedDot(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
