/*
 * Qzone button handler for ShareDialog; it starts the cached-URL or upload share flow in
 * BaseShareDialog.uploadAndShare.
 */
package com.yy.only.share;

import android.view.View;

final class QzoneClickListener implements View.OnClickListener {
    final ShareDialog owner;

    QzoneClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.uploadAndShare();
    }
}
