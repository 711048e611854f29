/*
 * Runs after DiyShareDialog's window closes. It calls g() on any request stored in the dialog and
 * clears that field, then forwards to the listener set through setOnDismissListener.
 */
package com.yy.only.share;

import android.content.DialogInterface;

final class DiyDismissListener implements DialogInterface.OnDismissListener {
    final DiyShareDialog owner;

    DiyDismissListener(DiyShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.owner.request != null) {
            this.owner.request.g();
            this.owner.request = null;
        }

        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss(this.owner.dialog);
        }
    }
}
