package com.yy.only.activity;

// TODO h7 interface
final class BackupPasswordDialogListener
{
    final LockSettingActivity activity;

    BackupPasswordDialogListener(LockSettingActivity activity)
    {
        this.activity = activity;
    }
}
