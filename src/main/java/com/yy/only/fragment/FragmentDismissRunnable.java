/*
 * Clears the fragment's download UI: restores paging and hides pager progress when a pager
 * fragment exists, dismisses and drops the download dialog, and forgets the download task.
 */
package com.yy.only.fragment;

final class FragmentDismissRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    FragmentDismissRunnable(OnlineThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.host != null && fragment.host.getPagerFragment() != null) {
            fragment.host.getPagerFragment().enablePaging();
            fragment.host.getPagerFragment().hideProgress();
        }

        // Nulling the field after dismiss means the other runnables' null checks skip the
        // dismissed dialog.
        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.downloadProgress = null;
        }

        fragment.downloadTask = null;
    }
}
