package com.yy.only.share;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final SimpleShareDialog shareDialog;

    DismissClickListener(SimpleShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        this.shareDialog.dialog.dismiss();
    }
}
