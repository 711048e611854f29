/*
 * Click handler that runs a caller-supplied Runnable when the button is tapped; it does not close
 * the download dialog itself.
 */
package com.yy.only.fragment;

import android.view.View;

final class FontTipsCancelClickListener implements View.OnClickListener {
    final Runnable action;
    final ThemeDownloadDialog downloadDialog;

    FontTipsCancelClickListener(ThemeDownloadDialog downloadDialog, Runnable action) {
        super();
        this.downloadDialog = downloadDialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // A null action is allowed and turns the click into a no-op.
        if(this.action != null) {
            this.action.run();
        }
    }
}
