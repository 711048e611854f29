/*
 * Cancels the builder's dialog when the close view is tapped, which runs any cancel listener
 * before the dialog is dismissed.
 */
package com.yy.only.utils;

import android.view.View;

final class MessageDialogCloseListener implements View.OnClickListener {
	final MessageDialogBuilder owner;

	MessageDialogCloseListener(MessageDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.cancel();
	}
}
