/*
 * Lazily created singleton that keeps at most one of its toasts on screen: each showToast cancels
 * the previous toast before making and showing a new one from a string resource.
 */
package com.yy.only.install;

import android.content.Context;
import android.widget.Toast;

public final class ToastManager {
    private static ToastManager instance;

    private Toast toast;

    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public final void showToast(Context context, int res, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(context, res, duration);
        toast.show();
    }
}
