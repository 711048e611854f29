/*
 * Leaves the step-by-step setup screen for the feedback screen. The setup activity is finished so
 * that Back does not return to it.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

final class GraduallySetupFeedbackClickListener implements View.OnClickListener
{
    final GraduallySetupActivity activity;

    GraduallySetupFeedbackClickListener(GraduallySetupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
