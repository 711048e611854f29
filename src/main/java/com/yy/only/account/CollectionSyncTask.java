/*
 * Runnable that, on the manager it was given, loads the pending collection store, then syncs the
 * remote themes, and finally syncs the pending store.
 */
package com.yy.only.account;

final class CollectionSyncTask implements Runnable {
    final AccountManager manager;

    CollectionSyncTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.collectionStore.load();
        manager.themeCollection.syncRemoteThemes();
        manager.collectionStore.sync();

    }

}
