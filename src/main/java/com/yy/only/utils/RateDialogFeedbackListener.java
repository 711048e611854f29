/*
 * Handles the feedback button. It reports an event under the fixed id NO_THEME_ID with the
 * feed_back string, opens FeedbackActivity, then dismisses the dialog.
 */
package com.yy.only.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.only.activity.FeedbackActivity;
import com.yy.only.report.EventReporter;
import com.yy.only.tokyoghoul3.R;

final class RateDialogFeedbackListener implements View.OnClickListener {
    final Context context;
    final RateDialog rateDialog;
    RateDialogFeedbackListener(RateDialog rateDialog,Context context) {
        this.context = context ;
        this.rateDialog = rateDialog;
    }
   
    @Override
    public void onClick(View v) {
        EventReporter.reportThemeShare("NO_THEME_ID", context.getString(R.string.feed_back));
        // The activity is started from the dialog's own context; the stored context field is used
        // only to load the label string.
        Intent intent = new Intent(rateDialog.dialog.getContext(), FeedbackActivity.class);
        rateDialog.dialog.getContext().startActivity(intent);
        rateDialog.dialog.dismiss();
    }
}
