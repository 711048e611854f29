/*
 * Runtime state of one typeface. It holds the persisted info plus the download task handle, the
 * downloading flag, the progress and the listeners, which exist only in memory.
 */
package com.yy.only.utils;

import com.duowan.mobile.netroid.toolbox.e;

import java.util.ArrayList;

public final class TypefaceEntry {
    public e downloadTask;
    public TypefaceInfo info;
    public boolean downloading;

    /**
     * download progress: 0-100
     */
    public int progress;

    /**
     * download() appends to this list; completion, failure and cancelDownload clear it.
     */
    public ArrayList<DownloadCallback> listeners;

    final TypefaceManager manager;

    public TypefaceEntry(TypefaceManager typefaceManager) {
        this.manager = typefaceManager;
        this.info = new TypefaceInfo();
        this.downloading = false;
        this.listeners = new ArrayList<DownloadCallback>();
    }
}
