/*
 * A click opens the external chat app through ShareUtils.openWxApp. Neither the view nor the held
 * activity is used.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.share.ShareUtils;

final class OpenShareClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    OpenShareClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        ShareUtils.openWxApp();
    }
}
