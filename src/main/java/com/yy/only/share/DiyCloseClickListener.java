/*
 * Close button handler for DiyShareDialog; it runs the full BaseShareDialog.dismiss cleanup, not
 * just a window close.
 */
package com.yy.only.share;

import android.view.View;

final class DiyCloseClickListener implements View.OnClickListener {
    final DiyShareDialog owner;

    DiyCloseClickListener(DiyShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dismiss();
    }
}
