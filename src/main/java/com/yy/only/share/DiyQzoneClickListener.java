/*
 * Qzone button handler for DiyShareDialog; it starts the cached-URL or upload share flow in
 * BaseShareDialog.uploadAndShare.
 */
package com.yy.only.share;

import android.view.View;

final class DiyQzoneClickListener implements View.OnClickListener {
    final DiyShareDialog owner;

    DiyQzoneClickListener(DiyShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.uploadAndShare();
    }
}
