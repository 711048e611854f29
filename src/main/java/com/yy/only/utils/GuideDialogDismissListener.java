/*
 * On dismissal, removes any pending auto-scroll runnable from the main handler, ending the cycle
 * that AutoScrollRunnable keeps re-posting.
 */
package com.yy.only.utils;

import android.content.DialogInterface;

import com.yy.only.common.OnlyApplication;

final class GuideDialogDismissListener implements DialogInterface.OnDismissListener {
	final GuideDialog owner;

	GuideDialogDismissListener(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		OnlyApplication.getInstance().getMainHandler()
				.removeCallbacks(owner.autoScroller);
	}
}
