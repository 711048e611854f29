/*
 * Builds the rating prompt and wires its buttons to separate listener classes, which reach back
 * into its package-private fields. Close, rate and feedback all end by dismissing the dialog, and
 * every dismissal runs RateDialogDismissListener. The main layout is set visible in
 * RateDialogShowListener once the dialog is shown.
 */
package com.yy.only.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.mobile.netroid.Request;
import com.yy.only.tokyoghoul3.R;

public final class RateDialog
{
    Dialog dialog;

    View mainLayout;

    private View closeButton;
    
    /**
     * When non-null at dismissal, RateDialogDismissListener calls g() on it and then resets the
     * field to null.
     */
    Request<?> request;
    
    /**
     * Optional callback, run with the inner dialog after request handling on dismissal; null means
     * none.
     */
    DialogInterface.OnDismissListener dismissListener;

    public RateDialog(Context context)
    {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Registered once here, so every dismissal path runs the same cleanup.
        dialog.setOnDismissListener(new RateDialogDismissListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.product_evaluation_dialog, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // The width is the smaller of (screen width minus 50 px) and common_popup_width, e.g. a
        // 720 px screen with a 680 px dimen gives min(670, 680) = 670.
        int border = 50;

        // 横向尽量填充屏幕
        int width = Math.min(DisplayUtils.getScreenWidth() - border,
                context.getResources().getDimensionPixelSize(R.dimen.common_popup_width));
        // 设置window尺寸
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        mainLayout = view.findViewById(R.id.main_layout);

        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new RateDialogCloseListener(this));
        
        View rate = mainLayout.findViewById(R.id.rate);
        rate.setOnClickListener(new RateDialogRateListener(this));
        
        View feedback = mainLayout.findViewById(R.id.feedback);
        
        feedback.setOnClickListener(new RateDialogFeedbackListener(this, context));
        
        dialog.setOnShowListener(new RateDialogShowListener(this));
    }

    public void show()
    {
        dialog.show();
    }
}
