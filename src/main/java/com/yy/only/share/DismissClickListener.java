package com.yy.only.share;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final ShareDialog2 shareDialog2;

    DismissClickListener(ShareDialog2 shareDialog) {
        this.shareDialog2 = shareDialog;
    }

    @Override
    public void onClick(View v) {
        this.shareDialog2.dialog.dismiss();
    }
}
