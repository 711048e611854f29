/*
 * Close button handler for ShareDialog; it runs the full BaseShareDialog.dismiss cleanup, not just
 * a window close.
 */
package com.yy.only.share;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ShareDialog owner;

    CloseClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dismiss();
    }
}
