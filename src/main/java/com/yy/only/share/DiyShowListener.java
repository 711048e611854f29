/*
 * Sets DiyShareDialog's main layout visible each time the dialog is shown, through the
 * OnShowListener set in its constructor.
 */
package com.yy.only.share;

import android.content.DialogInterface;
import android.view.View;

final class DiyShowListener implements DialogInterface.OnShowListener {
    final DiyShareDialog owner;

    DiyShowListener(DiyShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.mainLayout.setVisibility(View.VISIBLE);
    }
}
