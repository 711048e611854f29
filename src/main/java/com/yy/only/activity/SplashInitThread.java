package com.yy.only.activity;

import android.os.Build;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

final class SplashInitThread extends Thread
{

	SplashInitThread(SplashActivity splashactivity1)
	{
		activity = splashactivity1;
	}

	public final void run()
	{
		boolean flag;
		if (PreferenceHelper.getBoolean("PREFERENCE_FIRST_INSTALLATION", true))
			PreferenceHelper.putBoolean("PREFERENCE_FIRST_INSTALLATION", false);
		PreferenceHelper.putBoolean("PREFERENCE_KEY_ALLOW_AUTO_LAUNCH", true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_lock_fun), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_auto_launch), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.sound_effect), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.vibrate_effect), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_backup_password), false);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.show_notification_bar), false);
		if (Build.VERSION.SDK_INT >= 21)
			flag = false;
		else
			flag = true;
		PreferenceHelper.putBooleanIfAbsent("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", flag);
		PreferenceHelper.putBooleanIfAbsent("PREFERENCE_SHOW_MIUI_SETTING", true);
		Logger.logEventEnd("LaunchTime");
		SplashLaunchRunnable splashlaunchrunnable = new SplashLaunchRunnable(this);
		long l4;
		if (activity.active)
			l4 = 1000L;
		else
			l4 = 500L;
		activity.handler.postDelayed(splashlaunchrunnable, l4);
	}

	final SplashActivity activity;
}
