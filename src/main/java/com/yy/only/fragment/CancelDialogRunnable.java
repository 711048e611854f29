/*
 * Cancels the fragment's download dialog if one exists; Dialog.cancel fires the dialog's cancel
 * listener, such as DownloadCancelListener.
 */
package com.yy.only.fragment;

final class CancelDialogRunnable implements Runnable {
    final ThemeDownloadTask task;

    CancelDialogRunnable(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.downloadProgress != null) {
            task.fragment.downloadProgress.dialog.cancel();
        }
    }
}
