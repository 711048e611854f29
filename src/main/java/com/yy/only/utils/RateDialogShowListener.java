/*
 * Makes the dialog's main layout visible once the dialog is shown, overriding whatever visibility
 * it was inflated with.
 */
package com.yy.only.utils;

import android.content.DialogInterface;
import android.view.View;

final class RateDialogShowListener implements DialogInterface.OnShowListener {
    final RateDialog rateDialog;
    RateDialogShowListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }
    
    @Override
    public void onShow(DialogInterface dialogInterface) {
        rateDialog.mainLayout.setVisibility(View.VISIBLE);
    }
}
