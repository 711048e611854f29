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
		activity.continueSetup();
	}

	final PasswordSettingActivity activity;
}
