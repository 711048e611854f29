package com.yy.only.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yy.only.report.EventReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

final class RateDialogRateListener implements View.OnClickListener {
    final RateDialog rateDialog;
    RateDialogRateListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }
    
    @Override
    public void onClick(View v)
    {
        EventReporter.reportThemeShare("NO_THEME_ID", rateDialog.dialog.getContext().getString(R.string.rate_app));
        // The flag is written before the launch attempt, so it is set even when no app can open
        // the URI.
        PreferenceHelper.putBoolean("PREFERENCE_DID_SCORE", true);
        try {
            Uri uri = Uri.parse("market://details?id=" + rateDialog.dialog.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            rateDialog.dialog.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rateDialog.dialog.dismiss();
    }
}
