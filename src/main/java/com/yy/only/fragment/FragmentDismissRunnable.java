package com.yy.only.fragment;

final class FragmentDismissRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    FragmentDismissRunnable(OnlineThemeListFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        if (fragment.host != null && fragment.host.getPagerContainer() != null) {
            fragment.host.getPagerContainer().onDownloadFinished();
            fragment.host.getPagerContainer().onDownloadAborted();
        }

        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.closeDownloadDialog();
        }

        fragment.downloadTask = null;
    }
}
