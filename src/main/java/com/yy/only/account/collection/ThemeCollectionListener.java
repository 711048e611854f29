/*
 * Callbacks from ThemeCollection: its theme lists changed, or a server sync failed.
 */
package com.yy.only.account.collection;

public interface ThemeCollectionListener {
    public void onLocalThemesChanged();

    public void onSyncFailed();
}
