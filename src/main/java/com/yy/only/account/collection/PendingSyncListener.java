/*
 * Handles the favorite-list fetch started by PendingCollectionSync.sync: a non-empty list is
 * appended after the pending themes, skipping IDs already present, while an empty list sets
 * synced. An expired token reports a sync failure, and finishing clears syncing so another fetch
 * may start.
 */
package com.yy.only.account.collection;

import com.yy.only.account.theme.ThemeListCallback;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

final class PendingSyncListener implements ThemeListCallback {
    PendingSyncListener(PendingCollectionSync owner) {
        this.owner = owner;
    }

    @Override
    public final void onListLoaded(ArrayList<ThemePackageModel> themes) {
        if (!themes.isEmpty()) {
            owner.mergeThemes(themes, true);
        } else {
            // an empty server list marks the sync as done
            owner.synced = true;
        }
    }

    @Override
    public final void onTokenExpired() {
        if (owner.listener != null) {
            owner.listener.onSyncFailed();
        }
    }

    @Override
    public final void onRequestFinished() {
        owner.syncing = false;
    }

    final PendingCollectionSync owner;
}
