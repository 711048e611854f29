/*
 * Reacts to focus changes on a feedback field, based on the activity's pendingSoftInput flag.
 */
package com.yy.only.activity;

import android.view.View;

final class FeedbackFocusChangeListener implements View.OnFocusChangeListener
{
    final FeedbackActivity activity;

    private FeedbackFocusChangeListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    FeedbackFocusChangeListener(FeedbackActivity activity, byte unused)
    {
        this(activity);
    }

    public final void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining focus while pendingSoftInput is false hides the container. Losing focus with the
        // flag false does nothing.
        if (hasFocus)
        {
            if (!activity.pendingSoftInput)
            {
                activity.hideContainer();
            }
        }

        // This check runs for both gain and loss of focus, so a pending soft input always triggers
        // removeMultiLockView.
        if (activity.pendingSoftInput)
        {
            FeedbackActivity.removeMultiLockView(activity);
        }
    }
}
