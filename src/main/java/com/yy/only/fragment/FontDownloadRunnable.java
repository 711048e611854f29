/*
 * Runs the confirm path of the large-font prompt built in prepareFonts: it resets the dialog's
 * progress to 0, then starts downloading the listed missing fonts, whose total byte count is size.
 */
package com.yy.only.fragment;

import java.util.ArrayList;

final class FontDownloadRunnable implements Runnable {
    final ThemeDownloadTask task;
    final int size;
    final ArrayList<Integer> list;

    FontDownloadRunnable(ThemeDownloadTask task, int size,
                         ArrayList<Integer> list) {
        this.task = task;
        this.size = size;
        this.list = list;
    }

    @Override
    public final void run() {
        if (task.fragment.downloadProgress != null) {
            task.fragment.downloadProgress.updateProgress(0);
        }

        task.startFontDownload(size, list);
    }
}
