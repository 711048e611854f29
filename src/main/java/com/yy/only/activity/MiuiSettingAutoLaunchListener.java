/*
 * Handles the auto-launch step. Until floatingAllowed is set, it only replays the step hint.
 * Otherwise it opens the system auto-start setting and, one second later on the activity's
 * handler, marks auto-launch allowed and refreshes the step backgrounds.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.utils.ScreenLockUtils;

final class MiuiSettingAutoLaunchListener
	implements android.view.View.OnClickListener
{

	MiuiSettingAutoLaunchListener(MiuiSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (!activity.floatingAllowed)
		{
			MiuiSettingActivity.scheduleStepHint(activity);
			return;
		} else
		{
			ScreenLockUtils.openAutoStartSetting(activity);
			activity.handler.postDelayed(new MiuiSettingAutoLaunchRunnable(this), 1000L);
			return;
		}
	}

	final MiuiSettingActivity activity;
}
