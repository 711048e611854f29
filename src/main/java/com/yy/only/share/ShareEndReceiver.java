/*
 * Receiver that BaseShareDialog.show registers for the Twitter share-end action. When that action
 * arrives, the owning dialog is dismissed, which also unregisters this receiver.
 */
package com.yy.only.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareEndReceiver extends BroadcastReceiver {
    final BaseShareDialog owner;

    ShareEndReceiver(BaseShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.yy.only.international.share.ACTION_TWITTER_SHARE_END".equals(intent.getAction())) {
            this.owner.dismiss();
        }
    }
}
