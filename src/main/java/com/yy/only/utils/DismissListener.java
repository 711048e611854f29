package com.yy.only.utils;

import android.content.DialogInterface;

import com.yy.only.common.OnlyApplication;

final class DismissListener implements DialogInterface.OnDismissListener {
	final GuideDialog owner;

	DismissListener(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		OnlyApplication.getInstance().getMainHandler()
				.removeCallbacks(owner.autoScroller);
	}
}
