package com.yy.only.activity;

final class PasswordSettingRunnable
	implements Runnable
{

	PasswordSettingRunnable(PasswordSettingActivity passwordsettingactivity)
	{
		activity = passwordsettingactivity;
	}

	public final void run()
	{
		PasswordSettingActivity.launchLockScreen(activity);
	}

	final PasswordSettingActivity activity;
}
