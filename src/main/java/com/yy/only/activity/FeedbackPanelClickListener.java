package com.yy.only.activity;

import android.view.View;

final class FeedbackPanelClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackPanelClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.hideContainer();
    }
}
