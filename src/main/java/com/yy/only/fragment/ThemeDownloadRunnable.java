package com.yy.only.fragment;

import java.util.ArrayList;

final class ThemeDownloadRunnable implements Runnable {
    final ThemeDownloadTask owner;
    final int totalSize;
    final int offset;
    final ArrayList themeList;
    final int themeIndex;

    ThemeDownloadRunnable(ThemeDownloadTask owner, int totalSize, int offset, ArrayList themeList, int themeIndex) {
        this.owner = owner;
        this.totalSize = totalSize;
        this.offset = offset;
        this.themeList = themeList;
        this.themeIndex = themeIndex;
    }

    @Override
    public final void run() {
        ThemeDownloadTask.fontDownloadStep(owner, totalSize, offset, themeList, themeIndex);
    }
}
