package com.yy.only.activity;

import android.content.Context;

import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.ResultCallback;

// 勾选时设置备用密码，取消时清除
final class BackupPasswordToggleCallback implements ResultCallback
{
    final LockSettingActivity activity;

    BackupPasswordToggleCallback(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object result)
    {
        OptionalClickableComponentView view = (OptionalClickableComponentView) result;
        if (view.isChecked())
        {
            // Stays unchecked until the password is confirmed twice; the input listener checks it
            // on a match.
            view.setChecked(false);
            LockSettingActivity.showBackupPasswordDialog(activity, view);
        }
        else
        {
            // Unchecking removes the stored password; the did-set flag is left as it is.
            activity.getSharedPreferences("PREFERENCE_BACKUP_PASSWORD", Context.MODE_PRIVATE).edit()
                    .remove("PREFERENCE_KEY_BACKUP_PASSWORD").commit();
        }
    }
}
