/*
 * Each click first reports the floating-window failure through LockScreenActivity, then opens
 * lock-screen guard setup through SafetyStewardGuideController.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.guide.SafetyStewardGuideController;

final class FloatExceptionSettingsClickListener implements View.OnClickListener
{
    final LockScreenActivity activity;

    FloatExceptionSettingsClickListener(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        LockScreenActivity.reportFloatingWindowFail();
        SafetyStewardGuideController.startLockScreenGuardSet();
    }
}
