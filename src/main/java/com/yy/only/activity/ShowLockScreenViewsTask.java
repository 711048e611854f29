/*
 * Clears the activity's scheduled-tips state, then may reveal the failure tip, report and feedback
 * views.
 */
package com.yy.only.activity;

import android.view.View;

final class ShowLockScreenViewsTask implements Runnable
{
    final LockScreenActivity activity;

    ShowLockScreenViewsTask(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        LockScreenActivity.resetTipsScheduled(activity);
        // The views appear only while the activity is not paused and its lock screen is shown; the
        // reset above runs in every case.
        if (!activity.isPaused && activity.isLockScreenShown)
        {
            activity.failTipsView.setVisibility(View.VISIBLE);
            activity.reportView.setVisibility(View.VISIBLE);
            activity.feedbackView.setVisibility(View.VISIBLE);
        }
    }
}
