/*
 * Cancel-button handler for AppRecommendDialog that dismisses the dialog and passes that dialog to
 * the caller's cancel listener.
 */
package com.yy.only.activity.recommend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements View.OnClickListener{
	final AppRecommendDialog recommendDialog;
	final Dialog dialog;
	final DialogInterface.OnCancelListener listener;
	CancelClickListener(AppRecommendDialog recommendDialog, Dialog dialog, DialogInterface.OnCancelListener listener) {
		this.recommendDialog = recommendDialog;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// dismiss does not fire a Dialog's cancel listener, so it is called here by hand, and it
		// may be null.
		if (listener != null) {
			listener.onCancel(dialog);
		}
	}
}
