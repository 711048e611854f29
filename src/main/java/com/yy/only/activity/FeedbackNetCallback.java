/*
 * Handles the two outcomes of the feedback upload by logging them, with no user-facing effect.
 */
package com.yy.only.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.utils.Logger;

final class FeedbackNetCallback extends p
{
    final FeedbackSubmitClickListener owner;

    FeedbackNetCallback(FeedbackSubmitClickListener owner)
    {
        this.owner = owner;
    }

    /**
     * The response is cast to String and logged at info level when it is not null.
     */
    public final void a(Object response)
    {
        String info = (String)response;
        if (info != null)
        {
            Logger.info(info);
        }
    }

    /**
     * The error message is logged only when an error object is present.
     */
    public final void a(NetroidError error)
    {
        if (error != null)
        {
            Logger.error(error.getMessage());
        }
    }
}
