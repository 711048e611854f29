package com.yy.only.utils;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final MessageDialogBuilder owner;

	CancelClickListener(MessageDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.cancel();
	}
}
