/*
 * Close-button handler that dismisses the Dialog held by the SimpleShareDialog it was constructed
 * with.
 */
package com.yy.only.share;

import android.view.View;

final class SimpleShareCloseClickListener implements View.OnClickListener {
    private final SimpleShareDialog shareDialog;

    SimpleShareCloseClickListener(SimpleShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        this.shareDialog.dialog.dismiss();
    }
}
