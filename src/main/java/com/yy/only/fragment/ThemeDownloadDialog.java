/*
 * Wraps a title-less Android Dialog that shows theme download progress. The constructor inflates
 * the layout and looks up its views; updateProgress then switches the dialog from its action
 * buttons to a percentage and finally to a completion view. The views are package-private fields,
 * read by the click listeners and other classes in this package.
 */
package com.yy.only.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

final class ThemeDownloadDialog {
    Dialog dialog;
    View actionContainer;
    private int maxProgress;
    TextView confirmButton;
    View cancelButton;
    TextView progressText;
    TextView hintMessage;
    private int minProgress;
    View downloadCompleteView;
    View closeButton;
    final OnlineThemeListFragment fragment;

    public ThemeDownloadDialog(OnlineThemeListFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; the close button wired below cancels it.
        this.dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.theme_typefaces_download_dialog, null);
        this.dialog.setContentView(view);
        // The width is the smaller of the screen width minus 50 px and the common popup width. A
        // 720 px screen with a 600 px dimension gives 600; a 600 px screen gives 550.
        this.dialog.getWindow().setLayout(Math.min(DisplayUtils.getScreenWidth() - 50, context.getResources()
                .getDimensionPixelSize(R.dimen.common_popup_width)), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progressText = (TextView) view.findViewById(R.id.typeface_progress);
        this.actionContainer = view.findViewById(R.id.action_container);
        this.hintMessage = (TextView) view.findViewById(R.id.hint_message);
        this.cancelButton = view.findViewById(R.id.cancel);
        this.confirmButton = (TextView) view.findViewById(R.id.confirm);
        this.closeButton = view.findViewById(R.id.close);
        this.downloadCompleteView = view.findViewById(R.id.download_complete);
        this.confirmButton.setTypeface(null, Typeface.BOLD);
        this.closeButton.setOnClickListener(new DownloadDialogCancelListener(this, fragment));
        // With bounds of 0 and 100, the mapping in updateProgress passes the percent through
        // unchanged.
        this.minProgress = 0;
        this.maxProgress = 100;
    }

    public final void updateProgress(int percent) {
        // Once progress is reported, the action row is hidden and only the close button remains.
        this.closeButton.setVisibility(View.VISIBLE);
        this.actionContainer.setVisibility(View.INVISIBLE);
        // Maps the percent onto the min..max range, multiplying before the integer division; 45
        // maps to 0 + 100 * 45 / 100 = 45.
        int progress = this.minProgress + (this.maxProgress - this.minProgress) * percent / 100;
        // At 100 or more, the number is swapped for the completion view.
        if(progress >= 100) {
            this.progressText.setVisibility(View.INVISIBLE);
            this.downloadCompleteView.setVisibility(View.VISIBLE);
        } else {
            this.progressText.setVisibility(View.VISIBLE);
            this.downloadCompleteView.setVisibility(View.INVISIBLE);
            this.progressText.setText(progress + "%");
        }
    }
}
