package com.yy.only.fragment;

import java.util.ArrayList;

final class FontStartRunnable implements Runnable {
    final ThemeDownloadTask task;
    final int fontSize;
    final ArrayList<Integer> list;

    FontStartRunnable(ThemeDownloadTask t, int size,
                      ArrayList<Integer> l) {
        task = t;
        fontSize = size;
        list = l;
    }

    @Override
    public final void run() {
        ThemeDownloadTask.fontDownloadStep(task, fontSize, 0, list, 0);
    }
}
