package com.yy.only.activity;

import android.view.View;

/**
 * Handles the Next button of the step-by-step setup.
 */
final class GraduallySetupNextClickListener implements View.OnClickListener
{
    final GraduallySetupActivity activity;

    GraduallySetupNextClickListener(GraduallySetupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        // When every step is set, a guide event is reported and the continue broadcast is sent
        // before finishing.
        if (GraduallySetupActivity.areAllStepsSet(activity))
        {
            GraduallySetupActivity.reportGuideEvent(activity);
            GraduallySetupActivity.sendContinueBroadcast(activity);
        }
        else if (!activity.allowBackExit)
        {
            activity.showExitDialog();
            return;
        }

        activity.finish();
    }
}
