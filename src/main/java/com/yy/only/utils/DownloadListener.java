/*
 * Handles the events of one typeface archive download and writes them into the matching
 * TypefaceManager entry, which it finds by id each time. Progress goes into the entry and out to
 * its listeners. The result hands the saved archive to DownloadTask for unpacking. An error resets
 * the entry and notifies the listeners. Events whose id is no longer in allTypefaces are ignored.
 */
package com.yy.only.utils;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;

import java.util.ArrayList;

final class DownloadListener extends p {
    final TypefaceManager manager;
    final String savePath;
    final int typefaceId;

    DownloadListener(TypefaceManager manager, int typefaceId, String savePath) {
        this.manager = manager;
        this.typefaceId = typefaceId;
        this.savePath = savePath;
    }

    /**
     * Ignores the result object and passes the saved archive path to DownloadTask, which unpacks
     * it on a background thread.
     */
    public final void a(Object result) {

        new DownloadTask(this).execute(new String[] { savePath });
    }

    public final void a(long total, long progress) {
        int i = manager.indexOf(typefaceId);

        if (i != -1) {
            ArrayList<DownloadCallback> callbacks;
            // Turns the counts into a percentage, e.g. 512 of 2048 gives 25. When total is 0, the
            // float division gives NaN, which casts to 0, or infinity, which casts to
            // Integer.MAX_VALUE and is then capped.
            progress = (int) (100F * ((float) progress / (float) total));

            // Progress stays at 95 or below, so only DownloadTask's successful unpack sets it to
            // 100.
            if (progress >= 95) {
                progress = 95;
            }

            manager.allTypefaces.get(i).progress = (int) progress;

            // Iterates over a copy, so a callback that changes the listener list does not break
            // the loop.
            callbacks = new ArrayList<DownloadCallback>();
            callbacks.addAll(manager.allTypefaces.get(i).listeners);

            for (DownloadCallback callback : callbacks) {
                callback.onProgress(typefaceId, (int) total);
            }
        }
    }

    public final void a(NetroidError error) {
        int i = manager.indexOf(typefaceId);

        if (i != -1) {
            manager.allTypefaces.get(i).downloading = false;
            manager.allTypefaces.get(i).downloadTask = null;
            ArrayList<DownloadCallback> callbacks = new ArrayList<DownloadCallback>();
            callbacks.addAll(manager.allTypefaces.get(i).listeners);
            for (DownloadCallback callback : callbacks) {
                callback.onFailed();
            }

            // Dropping the listeners and the task handle lets a later download() start a new
            // request with fresh listeners.
            manager.allTypefaces.get(i).listeners.clear();
        }
    }
}
