/*
 * Dismisses the rate dialog on click, which triggers RateDialogDismissListener's cleanup.
 */
package com.yy.only.utils;

import android.view.View;

final class RateDialogCloseListener implements View.OnClickListener {
    final RateDialog rateDialog;
    RateDialogCloseListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }
   
    @Override
    public void onClick(View v) {
        rateDialog.dialog.dismiss();
    }
}
