/*
 * Result callback that ignores the result value and opens CloseOtherLockScreenEntryActivity, using
 * LockSettingActivity as the launching context.
 */
package com.yy.only.activity;

import android.content.Intent;

import com.yy.only.view.ResultCallback;

final class CloseOtherLockCallback implements ResultCallback
{
    final LockSettingActivity activity;

    CloseOtherLockCallback(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object result)
    {
        activity.startActivity(new Intent(activity, CloseOtherLockScreenEntryActivity.class));
    }
}
