/*
 * Receives download events for one typeface in a theme's font list and passes them to the owning
 * ThemeDownloadTask. Progress becomes an overall percentage. Completion calls fontDownloadStep
 * with the offset grown by this font's size. Failure moves the task to its font error state. Every
 * event is ignored once the task or its dialog has been cancelled.
 */
package com.yy.only.fragment;

import com.yy.only.utils.DownloadCallback;
import com.yy.only.utils.TypefaceManager;

import java.util.ArrayList;

final class FontDownloadCallback implements DownloadCallback {
    final ThemeDownloadTask owner;
    final int totalSize;
    /**
     * offset is the summed size of the fonts finished before this one, and totalSize is the size
     * of every font to fetch.
     */
    final int offset;
    final ArrayList fontIds;
    final int fontIndex;

    FontDownloadCallback(ThemeDownloadTask owner, int totalSize, int offset, ArrayList fontIds, int fontIndex) {
        this.owner = owner;
        this.totalSize = totalSize;
        this.offset = offset;
        this.fontIds = fontIds;
        this.fontIndex = fontIndex;
    }

    @Override
    public final void onComplete(int typefaceId) {
        if (owner.cancelled || owner.dialogCancelled) {
        } else {
            TypefaceManager manager = TypefaceManager.getInstance(owner.fragment.getActivity());
            int size = offset + manager.getSize(typefaceId);
            ThemeDownloadTask.fontDownloadStep(owner, totalSize, size, fontIds, fontIndex);
        }
    }

    @Override
    public final void onProgress(int typefaceId, int progress) {
        if (owner.cancelled || owner.dialogCancelled) {
        } else {
            TypefaceManager manager = TypefaceManager.getInstance(owner.fragment.getActivity());
            int max = manager.getProgress(typefaceId);
            // The value from getProgress is scaled by progress/100 using a long multiply. For
            // example, offset 2,000,000, typefaceProgress 1,000,000 and totalSize 4,000,000 give
            // 3,000,000*100/4,000,000 = 75. The 100L keeps the product from overflowing int. A
            // totalSize of 0 reports 50.
            int typefaceProgress = (int) ((long) max * progress / 100);
            int percent = totalSize == 0 ? 50 : (int) ((typefaceProgress + offset) * 100L / totalSize);
            // Progress goes to the download dialog when one exists, and otherwise to the pager's
            // progress bar through updateProgress.
            if (owner.fragment.downloadProgress != null) {
                owner.fragment.downloadProgress.updateProgress(percent);
            } else {
                owner.fragment.updateProgress(percent);
            }
        }
    }

    @Override
    public final void onFailed() {
        if (owner.cancelled || owner.dialogCancelled) {
        } else {
            owner.state = ThemeDownloadTask.SHOW_FONT_ERROR_INFO;
            owner.processState();
        }
    }
}
