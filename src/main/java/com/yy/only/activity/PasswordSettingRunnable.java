/*
 * Posted task that makes the password setting activity launch the lock screen.
 */
package com.yy.only.activity;

final class PasswordSettingRunnable
	implements Runnable
{

	PasswordSettingRunnable(PasswordSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		PasswordSettingActivity.launchLockScreen(activity);
	}

	final PasswordSettingActivity activity;
}
