/*
 * Runs when the auto-disable option view reports a result. It announces the change and saves the
 * view's checked state.
 */
package com.yy.only.activity;

import android.content.Intent;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.ResultCallback;

final class OptionalAutoDisableListener implements ResultCallback
{
    final CloseOtherLockScreenEntryActivity activity;

    final OptionalClickableComponentView view;

    OptionalAutoDisableListener(CloseOtherLockScreenEntryActivity activity, OptionalClickableComponentView view)
    {
        this.activity = activity;
        this.view = view;
    }

    public final void onResult(Object o)
    {
        Intent intent = new Intent("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED");
        // The broadcast goes out before the preference is written. Receivers that read
        // PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK straight away see the old value.
        activity.sendBroadcast(intent);

        PreferenceHelper.putBoolean("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", view.isChecked());
    }
}
