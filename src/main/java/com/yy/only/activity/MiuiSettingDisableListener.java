package com.yy.only.activity;

import android.view.View;

import com.yy.only.utils.ScreenLockUtils;

final class MiuiSettingDisableListener
	implements android.view.View.OnClickListener
{

	MiuiSettingDisableListener(MiuiSettingActivity miuisettingactivity)
	{
		activity = miuisettingactivity;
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
			activity.handler.postDelayed(new MiuiSettingDisableRunnable(this), 1000L);
			return;
		}
	}

	final MiuiSettingActivity activity;
}
