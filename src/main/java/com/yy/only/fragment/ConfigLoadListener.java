/*
 * Resumes a ThemeDownloadTask after the typeface list update, moving it to DOWNLOAD_PACKAGE and
 * re-running processState unless the task was cancelled meanwhile.
 */
package com.yy.only.fragment;

import com.yy.only.utils.ListCallback;

final class ConfigLoadListener implements ListCallback {
    final ThemeDownloadTask task;

    ConfigLoadListener(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onListUpdated() {
        if (task.cancelled == false) {
            task.state = ThemeDownloadTask.DOWNLOAD_PACKAGE;
            task.processState();
        }
    }
}
