/*
 * Share dialog that takes its theme id directly in the constructor. The constructor inflates the
 * diy layout, sizes the window, and wires the snapshot, Qzone and close buttons plus the show and
 * dismiss listeners to this object. Button handlers call back into BaseShareDialog, and the
 * dismiss listener forwards to any listener set through setOnDismissListener.
 */
package com.yy.only.share;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.mobile.netroid.Request;
import com.yy.only.account.AccountManager;
import com.yy.only.account.session.LoginManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public final class DiyShareDialog extends BaseShareDialog {
    Request<?> request;
    View mainLayout;
    private boolean cancelled = false;

    public DiyShareDialog(Context context, String themeID) {
        this.context = context;
        this.themeId = themeID;
        // Same rule as bindTheme, but themeModel stays null in this dialog.
        this.inCollection = LoginManager.getInstance().isLoggedIn() && AccountManager.getInstance().getThemeCollection().containsTheme(this.themeId);
        this.dialog = new Dialog(context, R.style.common_dialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnDismissListener(new DiyDismissListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.diy_share_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dialog.setContentView(view);
        // Width is the smaller of screen width minus 100 and dpToPx(300). With a 720-px screen and
        // dpToPx returning 600, the width is 600; with 600 for both, it is 500.
        this.dialog.getWindow().setLayout(Math.min(DisplayUtils.getScreenWidth() - 100, DisplayUtils.dpToPx(300.0F)), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mainLayout = view.findViewById(R.id.main_layout);

        this.mainLayout.findViewById(R.id.sp_snapshot_btn).setOnClickListener(new DiySnapshotClickListener(this));
        this.mainLayout.findViewById(R.id.sp_qzone_btn).setOnClickListener(new DiyQzoneClickListener(this));
        this.mainLayout.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
        view.findViewById(R.id.close).setOnClickListener(new DiyCloseClickListener(this));
        this.dialog.setOnShowListener(new DiyShowListener(this));
    }

    public final void markCancelled() {
        this.cancelled = true;
    }
}
