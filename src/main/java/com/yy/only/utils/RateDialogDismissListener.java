/*
 * Runs when the rate dialog is dismissed. It calls g() on any pending request and nulls it, so a
 * second dismissal cannot repeat the call, then forwards the event with the inner dialog to the
 * optional outer listener.
 */
package com.yy.only.utils;

import android.content.DialogInterface;

final class RateDialogDismissListener implements DialogInterface.OnDismissListener {
    final RateDialog rateDialog;

    RateDialogDismissListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (rateDialog.request != null) {
            rateDialog.request.g();
            rateDialog.request = null;
        }
        if (rateDialog.dismissListener != null) {
            rateDialog.dismissListener.onDismiss(rateDialog.dialog);
        }
    }
}
