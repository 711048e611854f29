/*
 * Handles a tap on the dialog layout: shows a downloading toast, starts the automatic install
 * through AppDownloader, then dismisses the dialog, which also stops the auto-scrolling.
 */
package com.yy.only.utils;

import android.view.View;
import android.widget.Toast;

import com.yy.only.tokyoghoul3.R;

final class GuideDialogClickListener implements View.OnClickListener {
	final GuideDialog owner;

	GuideDialogClickListener(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(owner.getContext(), R.string.dida_lock_is_downloading,
				Toast.LENGTH_SHORT).show();
		AppDownloader.getInstance().startAutoInstall();
		owner.dismiss();
	}
}
