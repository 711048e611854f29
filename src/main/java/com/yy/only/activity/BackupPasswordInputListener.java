package com.yy.only.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.PasswordInputListener;

// 两次输入相同的备用密码才保存
final class BackupPasswordInputListener implements PasswordInputListener
{
    final LockSettingActivity activity;
    final OptionalClickableComponentView view;

    BackupPasswordInputListener(LockSettingActivity activity, OptionalClickableComponentView view)
    {
        this.activity = activity;
        this.view = view;
    }

    /**
     * A first entry is held in activity.backupPassword. A matching second entry is saved and marks
     * the option set. A mismatch clears it, so the next entry starts over.
     */
    public final void onPasswordEntered(int[] digits)
    {
        String input = LockSettingActivity.digitsToString(digits);
        // The input is cleared on every outcome, including the first entry.
        activity.passwordDialog.clearInput();
        if (TextUtils.isEmpty(activity.backupPassword))
        {
            activity.backupPassword = input;
            activity.passwordDialog.setTips(activity.getString(R.string.confirm_password));
            activity.passwordDialog.setTipsColor(Color.WHITE);
        }
        else if (activity.backupPassword.equals(input))
        {
            activity.getSharedPreferences("PREFERENCE_BACKUP_PASSWORD", Context.MODE_PRIVATE).edit()
                    .putString("PREFERENCE_KEY_BACKUP_PASSWORD", input).commit();
            PreferenceHelper.putBoolean("PREFERENCE_DID_SET_BACKUP_PASSWORD", true);
            view.setChecked(true);
            view.setShowRedDot(false);
            activity.passwordDialog.dismiss();
        }
        else
        {
            // Reset to empty so the next entry is taken as a new first entry.
            activity.backupPassword = "";
            activity.passwordDialog.setTips(activity.getString(R.string.confirm_password_fail));
            activity.passwordDialog.setTipsColor(Color.RED);
        }
    }
}
