package com.yy.only.activity;

import android.view.View;

final class GraduallySetupNextClickListener implements View.OnClickListener
{
    final GraduallySetupActivity activity;

    GraduallySetupNextClickListener(GraduallySetupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        if (GraduallySetupActivity.isAllStepsSet(activity))
        {
            GraduallySetupActivity.saveSetup(activity);
            GraduallySetupActivity.notifyChanged(activity);
        }
        else if (!activity.allowBackExit)
        {
            activity.showExitDialog();
            return;
        }

        activity.finish();
    }
}
