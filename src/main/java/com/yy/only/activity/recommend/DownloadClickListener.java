/*
 * Download-button handler for AppRecommendDialog. It dismisses the dialog, then opens
 * RecommendAppListActivity with the selected AppModel under KEY_INSTALL_APPMODEL, the same target
 * the banner uses.
 */
package com.yy.only.activity.recommend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.only.activity.RecommendAppListActivity;
import com.yy.only.ad.model.AppModel;
import com.yy.only.common.OnlyApplication;

final class DownloadClickListener implements View.OnClickListener{
	final AppRecommendDialog recommendDialog;
	final Dialog dialog;
	final AppModel model;
	DownloadClickListener(AppRecommendDialog recommendDialog, Dialog dialog, AppModel model) {
		this.recommendDialog = recommendDialog;
		this.dialog = dialog;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Context context = OnlyApplication.getInstance();
		Intent intent = new Intent(context, RecommendAppListActivity.class);
		// The activity is started from the application context, which has no task of its own, so
		// FLAG_ACTIVITY_NEW_TASK is needed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("KEY_INSTALL_APPMODEL", model);
		OnlyApplication.getInstance().startActivity(intent);
	}
}
