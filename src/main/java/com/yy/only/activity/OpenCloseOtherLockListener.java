/*
 * For any result, this callback opens the screen that lists other lock-screen apps. The result
 * object is ignored, and the entry activity stays open underneath.
 */
package com.yy.only.activity;

import android.content.Intent;

import com.yy.only.view.ResultCallback;

final class OpenCloseOtherLockListener implements ResultCallback
{
    final CloseOtherLockScreenEntryActivity activity;

    OpenCloseOtherLockListener(CloseOtherLockScreenEntryActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object o)
    {
        Intent intent = new Intent(activity, CloseOtherLockScreenActivity.class);
        activity.startActivity(intent);
    }
}
