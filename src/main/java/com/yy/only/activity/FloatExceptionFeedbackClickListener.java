/*
 * Lock-screen click handler: each click starts FeedbackActivity, using the captured
 * LockScreenActivity as the launching context.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

final class FloatExceptionFeedbackClickListener implements View.OnClickListener
{
    final LockScreenActivity activity;

    FloatExceptionFeedbackClickListener(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
