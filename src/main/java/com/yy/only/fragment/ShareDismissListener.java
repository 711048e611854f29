/*
 * Dismiss listener for the share dialog that ShareLayoutListener opens; it tells the fragment's
 * ThemeShareCallback that sharing has ended and passes the fragment along.
 */
package com.yy.only.fragment;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareLayoutListener listener;

    ShareDismissListener(ShareLayoutListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The callback is optional; without one, a dismiss does nothing.
        if(this.listener.fragment.activityListener != null) {
            this.listener.fragment.activityListener.onShareDismissed(this.listener.fragment);
        }

    }
}
