package com.yy.only.fragment;

import java.util.ArrayList;

final class FontDownloadRunnable implements Runnable {
    final ThemeDownloadTask task;
    final int size;
    final ArrayList<Integer> list;

    FontDownloadRunnable(ThemeDownloadTask t, int s,
                         ArrayList<Integer> l) {
        task = t;
        size = s;
        list = l;
    }

    @Override
    public final void run() {
        if (task.fragment.downloadProgress != null) {
            task.fragment.downloadProgress.updateProgress(0);
        }

        task.startFontDownload(size, list);
    }
}
