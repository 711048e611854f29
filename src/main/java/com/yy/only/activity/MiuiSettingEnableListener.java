package com.yy.only.activity;

import android.view.View;

import com.yy.only.utils.ScreenLockUtils;

final class MiuiSettingEnableListener
	implements android.view.View.OnClickListener
{

	MiuiSettingEnableListener(MiuiSettingActivity miuisettingactivity)
	{
		activity = miuisettingactivity;
	}

	public final void onClick(View view)
	{
		ScreenLockUtils.openFloatWindowSetting(activity);
		activity.handler.postDelayed(new MiuiSettingEnableRunnable(this), 1000L);
	}

	final MiuiSettingActivity activity;
}
