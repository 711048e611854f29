package com.yy.only.fragment;

final class CancelDialogRunnable implements Runnable {
    final ThemeDownloadTask task;

    CancelDialogRunnable(ThemeDownloadTask t) {
        task = t;
    }

    @Override
    public final void run() {
        if (task.fragment.downloadProgress != null) {
            task.fragment.downloadProgress.dialog.cancel();
        }
    }
}
