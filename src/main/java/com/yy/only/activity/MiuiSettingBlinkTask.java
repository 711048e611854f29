package com.yy.only.activity;

import android.view.View;

import com.yy.only.tokyoghoul3.R;

final class MiuiSettingBlinkTask
	implements Runnable
{

	MiuiSettingBlinkTask(MiuiSettingActivity miuisettingactivity, View view1)
	{
		activity = miuisettingactivity;
		view = view1;
	}

	public final void run()
	{
		if (activity.attemptCount % 2 == 0)
			view.setBackgroundResource(R.drawable.miui_setting_bg);
		else
			view.setBackgroundResource(R.drawable.miui_setting_bg_p);
		activity.attemptCount = 1 + activity.attemptCount;
		if (activity.attemptCount >= 4)
			MiuiSettingActivity.resetAttemptCount(activity);
		else
			MiuiSettingActivity.scheduleStepHint(activity);
	}

	final MiuiSettingActivity activity;
	final View view;
}
