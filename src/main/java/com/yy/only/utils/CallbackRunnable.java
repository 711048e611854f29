/*
 * Runnable that TypefaceManager.updateList posts when the list is already loaded; it calls
 * onListUpdated on the callback unless the callback is null.
 */
package com.yy.only.utils;

final class CallbackRunnable implements Runnable {
    final TypefaceManager manager;

    final ListCallback callback;

    CallbackRunnable(TypefaceManager typefaceManager, ListCallback listCallback) {
        this.manager = typefaceManager;
        this.callback = listCallback;
    }

    public final void run() {
        if (callback != null) {
            callback.onListUpdated();
        }
    }
}
