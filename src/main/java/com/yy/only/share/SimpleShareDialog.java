/*
 * Builds a centered, untitled, non-cancel-on-outside-touch share dialog from simple_share_dialog.
 * Its sp_qzone_btn and close button are wired to listener classes that reach back into this
 * object. Title, description, link and image URL live in package-visible fields that
 * showWithShareInfo sets just before showing. The sp_qzone_btn listener reads them at click time,
 * so they must be set through that method first.
 */
package com.yy.only.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public final class SimpleShareDialog {
    Context context;

    Dialog dialog;

    String shareTitle;

    String shareDesp;

    String shareUrl;

    String shareImageUrl;

    public SimpleShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.common_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(context).inflate(R.layout.simple_share_dialog, null);
        dialog.setContentView(v);
        // Width is the smaller of screen width minus 50 pixels and common_popup_width. For
        // example, a 720-pixel screen and a 600-pixel dimension give 600. Height wraps content.
        int dialogWidth = Math.min((DisplayUtils.getScreenWidth() - 50),
                context.getResources().getDimensionPixelSize(R.dimen.common_popup_width));
        dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

        View mainLayout = v.findViewById(R.id.main_layout);
        View spQzoneBtn = mainLayout.findViewById(R.id.sp_qzone_btn);
        spQzoneBtn.setOnClickListener(new SimpleShareQzoneClickListener(this));
        View sharezhLayout = mainLayout.findViewById(R.id.share_layout_zh);
        sharezhLayout.setVisibility(View.VISIBLE);

        View crossBtn = v.findViewById(R.id.close);
        crossBtn.setOnClickListener(new SimpleShareCloseClickListener(this));
    }

    /**
     * Stores the share data for the sp_qzone_btn listener, then shows the dialog; fields from an
     * earlier call are overwritten.
     */
    public void showWithShareInfo(String title, String desp, String url, String image) {
        shareTitle = title;
        shareDesp = desp;
        shareUrl = url;
        shareImageUrl = image;
        dialog.show();
    }
}
