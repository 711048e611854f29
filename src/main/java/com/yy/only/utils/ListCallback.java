package com.yy.only.utils;

/**
 * Callback that TypefaceManager runs when a requested list update finishes.
 */
public interface ListCallback {
    public abstract void onListUpdated();
}
