package com.yy.only.utils;

/**
 * Receives the outcome of one typeface download: failure, completion with the typeface id, or
 * progress.
 */
public interface DownloadCallback {
    public abstract void onFailed();

    public abstract void onComplete(int typefaceId);

    public abstract void onProgress(int typefaceId, int size);
}
