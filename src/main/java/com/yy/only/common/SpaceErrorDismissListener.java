/*
 * Clears SpaceErrorListener's shared dialog reference on any dismissal, so the next no-space error
 * builds a fresh dialog.
 */
package com.yy.only.common;

import android.content.DialogInterface;

final class SpaceErrorDismissListener implements DialogInterface.OnDismissListener {
	final SpaceErrorListener owner;

	SpaceErrorDismissListener(SpaceErrorListener spaceErrorListener) {
		super();
		owner = spaceErrorListener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		SpaceErrorListener.dialog = null;
	}
}
