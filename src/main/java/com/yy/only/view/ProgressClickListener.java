/*
 * Click handler for a CircleDownloadProgressView: it reports a cancel while the view's downloading
 * flag is set and a start otherwise, and does nothing if no listener is set.
 */
package com.yy.only.view;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
    final CircleDownloadProgressView view;

    ProgressClickListener(final CircleDownloadProgressView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.listener != null) {
            if (view.downloading) {
                view.listener.onCancelDownload();
            } else {
                view.listener.onStartDownload();
            }
        }
    }
}
