package com.yy.only.activity;

import android.view.View;

final class GuardSetClickListener implements View.OnClickListener
{
    final LockScreenGuardSetActivity activity;

    GuardSetClickListener(LockScreenGuardSetActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        LockScreenGuardSetActivity.openFeedback(activity);
    }
}
