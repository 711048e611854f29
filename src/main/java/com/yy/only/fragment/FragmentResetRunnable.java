/*
 * Performs the same cleanup as the dismiss runnable in the opposite order: the download dialog is
 * dismissed and dropped first, then paging and pager progress are restored, and the download task
 * is cleared.
 */
package com.yy.only.fragment;

final class FragmentResetRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    FragmentResetRunnable(OnlineThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.downloadProgress = null;
        }

        if (fragment.host != null && fragment.host.getPagerFragment() != null) {
            fragment.host.getPagerFragment().enablePaging();
            fragment.host.getPagerFragment().hideProgress();
        }

        fragment.downloadTask = null;
    }
}
