/*
 * Finishes the held activity whenever this receiver gets a broadcast.
 */
package com.yy.only.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishOnReceiveReceiver extends BroadcastReceiver
{
    final BasicActivity activity;

    private FinishOnReceiveReceiver(BasicActivity activity)
    {
        this.activity = activity;
    }

    FinishOnReceiveReceiver(BasicActivity activity, byte unused)
    {
        this(activity);
    }

    public final void onReceive(Context context, Intent intent)
    {
        // The intent's action and extras are ignored. Which broadcasts arrive depends only on how
        // the receiver is registered.
        activity.finish();
    }
}
