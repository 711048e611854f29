/*
 * Starts the font download chain when the main handler runs it, calling fontDownloadStep from
 * index 0 with offset 0; startFontDownload posts it.
 */
package com.yy.only.fragment;

import java.util.ArrayList;

final class FontStartRunnable implements Runnable {
    final ThemeDownloadTask task;
    final int fontSize;
    final ArrayList<Integer> list;

    FontStartRunnable(ThemeDownloadTask task, int fontSize,
                      ArrayList<Integer> list) {
        this.task = task;
        this.fontSize = fontSize;
        this.list = list;
    }

    @Override
    public final void run() {
        ThemeDownloadTask.fontDownloadStep(task, fontSize, 0, list, 0);
    }
}
