/*
 * Click handler that ThemeDownloadDialog attaches to its close button in its constructor; a click
 * cancels the wrapped Android Dialog.
 */
package com.yy.only.fragment;

import android.view.View;

final class DownloadDialogCancelListener implements View.OnClickListener {
    final ThemeDownloadDialog downloadDialog;
    final OnlineThemeListFragment fragment;

    DownloadDialogCancelListener(ThemeDownloadDialog parent, OnlineThemeListFragment fragment) {
        super();
        this.downloadDialog = parent;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Calls cancel() rather than dismiss(), so any cancel listener set on the Dialog also runs
        // as it closes.
        this.downloadDialog.dialog.cancel();
    }
}
