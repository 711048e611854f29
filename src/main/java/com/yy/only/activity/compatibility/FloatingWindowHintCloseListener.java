/*
 * Click handler that finishes the MiuiFloatingWindowHintActivity it was built with, so a tap on
 * that screen closes the hint.
 */
package com.yy.only.activity.compatibility;

import android.view.View;

final class FloatingWindowHintCloseListener implements View.OnClickListener {
	final MiuiFloatingWindowHintActivity activity;

	FloatingWindowHintCloseListener(MiuiFloatingWindowHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
