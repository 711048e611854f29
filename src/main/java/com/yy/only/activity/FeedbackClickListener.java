/*
 * Each click starts FeedbackActivity, using the captured LockSettingActivity as the launching
 * context.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener
{
    final LockSettingActivity activity;

    FeedbackClickListener(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
