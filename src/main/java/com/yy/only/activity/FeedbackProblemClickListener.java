/*
 * A click on the problem field collapses the feedback activity's container through hideContainer.
 */
package com.yy.only.activity;

import android.view.View;

final class FeedbackProblemClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackProblemClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.hideContainer();
    }
}
