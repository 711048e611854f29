/*
 * On click, this listener logs an analytics event, opens the close-other-lock entry screen and
 * finishes the feedback activity, so Back skips it.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;

final class OpenCloseOtherLockClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    OpenCloseOtherLockClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "close_other_lock");

        Intent intent = new Intent(activity, CloseOtherLockScreenEntryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
