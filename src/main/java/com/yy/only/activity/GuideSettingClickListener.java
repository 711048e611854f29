/*
 * On click, this listener starts the lock-screen guard setup, logs an analytics event and finishes
 * the FeedbackActivity that it reaches through the owning GuideItemCallback.
 */
package com.yy.only.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.guide.SafetyStewardGuideController;

final class GuideSettingClickListener implements View.OnClickListener
{
    final GuideItemCallback callback;

    GuideSettingClickListener(GuideItemCallback callback)
    {
        this.callback = callback;
    }

    public final void onClick(View v)
    {
        SafetyStewardGuideController.startLockScreenGuardSet();
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "stewardSettingClickCount");
        callback.activity.finish();
    }
}
