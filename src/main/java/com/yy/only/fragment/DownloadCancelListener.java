/*
 * Handles cancelling the font confirmation dialog: it flags the task, stops any font download in
 * progress by its id and sends the task to NOTIFY_RESULT.
 */
package com.yy.only.fragment;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final ThemeDownloadTask task;

    DownloadCancelListener(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.dialogCancelled = true;

        if (task.fontRequest != null) {
            OnlineThemeListFragment.getTypefaceManager(task.fragment).cancelDownload(task.currentFontId);
            task.fontRequest = null;
        }

        // When attached by prepareFonts, installed is already true here, so this still reports
        // success.
        task.state = ThemeDownloadTask.NOTIFY_RESULT;
        task.processState();
    }
}
