/*
 * Callbacks that ProgressClickListener fires to start or cancel a download.
 */
package com.yy.only.view;

public interface ProgressStateListener {
    void onStartDownload();

    void onCancelDownload();
}
