package com.yy.only.activity.recommend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements View.OnClickListener{
	final AppRecommendDialog outer;
	final Dialog dialog;
	final DialogInterface.OnCancelListener listener;
	CancelClickListener(AppRecommendDialog outer, Dialog dialog, DialogInterface.OnCancelListener listener) {
		this.outer = outer;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onCancel(dialog);
		}
	}
}
