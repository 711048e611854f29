/*
 * Routes a click on the positive text view to the supplied dialog listener as BUTTON_POSITIVE with
 * the builder's dialog; with a null listener the click is ignored and the dialog stays open.
 */
package com.yy.only.utils;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	final MessageDialogBuilder owner;
	final DialogInterface.OnClickListener listener;

	PositiveButtonListener(MessageDialogBuilder owner,
			DialogInterface.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(owner.dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
