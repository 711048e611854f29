/*
 * A dialog in the common_dialog style whose only content is a LockLoadingView, laid out as a
 * square of the configured default loading size.
 */
package com.yy.only.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.yy.only.tokyoghoul3.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.common_dialog);
        int size = context.getResources().getDimensionPixelSize(R.dimen.lock_loading_view_defult_size);
        setContentView(new LockLoadingView(context), new ViewGroup.LayoutParams(size, size));
    }
}
