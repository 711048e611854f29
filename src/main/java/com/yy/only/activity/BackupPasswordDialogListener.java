package com.yy.only.activity;

import com.yy.only.view.BackupPasswordDialog;

final class BackupPasswordDialogListener implements BackupPasswordDialog.DialogListener
{
    final LockSettingActivity activity;

    BackupPasswordDialogListener(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onDialogDismissed()
    {
    }
}
