package com.yy.only.activity;

import android.view.View;

final class FeedbackPanelSecondaryClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackPanelSecondaryClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.hideContainer();
    }
}
