/*
 * Opens the system floating-window setting. One second later, on the activity's handler, it marks
 * floating windows allowed and refreshes the step backgrounds.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.utils.ScreenLockUtils;

final class MiuiSettingFloatingWindowListener
	implements android.view.View.OnClickListener
{

	MiuiSettingFloatingWindowListener(MiuiSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		ScreenLockUtils.openFloatWindowSetting(activity);
		activity.handler.postDelayed(new MiuiSettingFloatingWindowRunnable(this), 1000L);
	}

	final MiuiSettingActivity activity;
}
