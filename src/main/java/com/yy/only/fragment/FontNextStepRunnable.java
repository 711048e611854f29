/*
 * Wraps one fontDownloadStep call with captured arguments, so the next font step can run later
 * wherever this runnable is posted. It takes the same values as FontDownloadCallback.
 */
package com.yy.only.fragment;

import java.util.ArrayList;

final class FontNextStepRunnable implements Runnable {
    final ThemeDownloadTask owner;
    final int totalSize;
    final int offset;
    final ArrayList fontIds;
    final int fontIndex;

    FontNextStepRunnable(ThemeDownloadTask owner, int totalSize, int offset, ArrayList fontIds, int fontIndex) {
        this.owner = owner;
        this.totalSize = totalSize;
        this.offset = offset;
        this.fontIds = fontIds;
        this.fontIndex = fontIndex;
    }

    @Override
    public final void run() {
        ThemeDownloadTask.fontDownloadStep(owner, totalSize, offset, fontIds, fontIndex);
    }
}
