/*
 * Runs an optional chained callback, then reports a sync failure to the owning
 * PendingCollectionSync's listener if one is still attached.
 */
package com.yy.only.account.collection;

import com.yy.only.account.theme.SyncCallback;

final class PendingCallback implements SyncCallback {
    PendingCallback(PendingCollectionSync owner) {
        this.owner = owner;
        this.callback = null;
    }

    @Override
    public final void onDone() {
        if (callback != null) {
            callback.onDone();
        }

        if (owner.listener != null) {
            owner.listener.onSyncFailed();
        }
    }

    final PendingCollectionSync owner;
    /**
     * Left null by the constructor; assign it before the reply arrives to have it run first.
     */
    public SyncCallback callback;
}
