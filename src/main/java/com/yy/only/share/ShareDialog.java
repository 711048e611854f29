/*
 * Share dialog whose theme arrives later through bindTheme. The constructor only inflates
 * share_dialog, centers and sizes the window, and wires the snapshot, Qzone and close buttons plus
 * the show and dismiss listeners to this object.
 */
package com.yy.only.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.mobile.netroid.Request;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

/**
 * 分享对话框
 */
public final class ShareDialog extends BaseShareDialog {
    Request<?> request;
    View mainLayout;
    private View closeButton;

    /**
     * themeId stays null here, so bindTheme must run before the snapshot or Qzone buttons are
     * used.
     */
    public ShareDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.common_dialog);

        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        this.dialog.setCanceledOnTouchOutside(false); // 点击外部时不关闭Dialog
        this.dialog.setOnDismissListener(new ShareDismissListener(this));
        // 加载对话框布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dialog.setContentView(contentView); // 通过对话框显示分享内容

        // Width is min(screen width - 100, dpToPx(300)). With a 1080-px screen and dpToPx giving
        // 900, the window is 900 px wide; with 800 and 900, it is 700.
        this.dialog.getWindow().setLayout(Math.min(DisplayUtils.getScreenWidth() - 100, DisplayUtils.dpToPx(300.0F)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mainLayout = contentView.findViewById(R.id.main_layout);

        this.mainLayout.findViewById(R.id.sp_snapshot_btn).setOnClickListener(new SnapshotClickListener(this));
        this.mainLayout.findViewById(R.id.sp_qzone_btn).setOnClickListener(new QzoneClickListener(this));
        this.mainLayout.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
        this.closeButton = contentView.findViewById(R.id.close);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.dialog.setOnShowListener(new ShowListener(this));
    }
}
