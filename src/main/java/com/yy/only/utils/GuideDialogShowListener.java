/*
 * Once the dialog is shown, schedules the first auto-scroll step 2.5 seconds later on the main
 * handler; each step then schedules the next.
 */
package com.yy.only.utils;

import android.content.DialogInterface;

import com.yy.only.common.OnlyApplication;

final class GuideDialogShowListener implements DialogInterface.OnShowListener {
	final GuideDialog owner;

	GuideDialogShowListener(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		OnlyApplication.getInstance().getMainHandler()
				.postDelayed(owner.autoScroller, 2500);
	}
}
