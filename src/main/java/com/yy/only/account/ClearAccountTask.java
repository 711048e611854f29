package com.yy.only.account;

final class ClearAccountTask implements Runnable {
    final AccountManager manager;

    ClearAccountTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.collectionStore.load();
        manager.themeCollection.syncRemoteThemes();
        manager.collectionStore.sync();

    }

}
