/*
 * Runnable that calls reset on the fragment when run.
 */
package com.yy.only.fragment;

final class RefreshRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    RefreshRunnable(OnlineThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.reset();
    }
}
