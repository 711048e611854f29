/*
 * Runs after ShareDialog's window closes. It calls g() on any request stored in the dialog and
 * clears that field, then forwards to the listener set through setOnDismissListener.
 */
package com.yy.only.share;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialog owner;

    ShareDismissListener(ShareDialog owner) {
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
