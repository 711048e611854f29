/*
 * Receives the user's server theme list for a ThemeCollection and reports an expired token to its
 * listener as a sync failure.
 */
package com.yy.only.account.collection;

import com.yy.only.account.theme.ThemeListCallback;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

final class CollectionListCallback implements ThemeListCallback {
    CollectionListCallback(ThemeCollection owner) {
        this.owner = owner;
    }

    @Override
    public final void onListLoaded(ArrayList<ThemePackageModel> themes) {
        // Clearing first makes remoteThemes mirror only the latest response instead of
        // accumulating entries.
        owner.remoteThemes.clear();
        owner.remoteThemes.addAll(themes);

        owner.notifyListener();
    }

    @Override
    public final void onTokenExpired() {
        if (owner.listener != null) {
            owner.listener.onSyncFailed();
        }
    }

    @Override
    public final void onRequestFinished() {

    }

    final ThemeCollection owner;
}
