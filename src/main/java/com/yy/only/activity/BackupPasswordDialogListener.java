/*
 * Dialog listener that writes an empty string into LockSettingActivity's shared backupPassword
 * field on every dismissal, whether or not a password was confirmed.
 */
package com.yy.only.activity;

import com.yy.only.view.BackupPasswordDialog;

// 输入框关闭后，未确认的第一次输入作废
final class BackupPasswordDialogListener implements BackupPasswordDialog.DialogListener
{
    final LockSettingActivity activity;

    BackupPasswordDialogListener(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onDialogDismissed()
    {
        activity.backupPassword = "";
    }
}
