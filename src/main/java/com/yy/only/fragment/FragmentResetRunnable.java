package com.yy.only.fragment;

final class FragmentResetRunnable implements Runnable {
    final OnlineThemeListFragment fragment;

    FragmentResetRunnable(OnlineThemeListFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {

        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.closeDownloadDialog();
        }

        if (fragment.host != null && fragment.host.getPagerContainer() != null) {
            fragment.host.getPagerContainer().onDownloadFinished();
            fragment.host.getPagerContainer().onDownloadAborted();
        }

        fragment.downloadTask = null;
    }
}
