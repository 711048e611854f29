/*
 * Click handler that finishes the MiuiAutoLaunchHintActivity it was built with, so a tap on that
 * screen closes it.
 */
package com.yy.only.activity.compatibility;

import android.view.View;

final class AutoLaunchHintCloseListener implements View.OnClickListener {
	final MiuiAutoLaunchHintActivity activity;

	AutoLaunchHintCloseListener(MiuiAutoLaunchHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
