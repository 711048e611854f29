package com.yy.only.activity;

import android.view.View;

final class GuardSetFeedbackClickListener implements View.OnClickListener
{
    final LockScreenGuardSetActivity activity;

    GuardSetFeedbackClickListener(LockScreenGuardSetActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens feedback through the activity's static helper.
     */
    public final void onClick(View v)
    {
        LockScreenGuardSetActivity.openFeedback(activity);
    }
}
