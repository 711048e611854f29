/*
 * A click on the contact field collapses the feedback activity's container through hideContainer.
 */
package com.yy.only.activity;

import android.view.View;

final class FeedbackContactClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackContactClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.hideContainer();
    }
}
