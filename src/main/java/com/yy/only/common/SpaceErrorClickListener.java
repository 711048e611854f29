/*
 * Positive-button handler for the no-space dialog; it dismisses the shared static dialog and
 * clears the reference so the next error builds a new one.
 */
package com.yy.only.common;

import android.content.DialogInterface;

final class SpaceErrorClickListener implements DialogInterface.OnClickListener {
	final SpaceErrorListener owner;

	SpaceErrorClickListener(SpaceErrorListener spaceErrorListener) {
		super();
		owner = spaceErrorListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		SpaceErrorListener.dialog.dismiss();
		SpaceErrorListener.dialog = null;
	}
}
