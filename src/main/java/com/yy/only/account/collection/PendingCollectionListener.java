/*
 * Callbacks from PendingCollectionSync: the pending list changed, or a server sync failed.
 */
package com.yy.only.account.collection;

public interface PendingCollectionListener {
    public void onPendingChanged();

    public void onSyncFailed();
}
