package com.yy.only.fragment;

final class RefreshRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    RefreshRunnable(OnlineThemeListFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        fragment.reset();
    }
}
