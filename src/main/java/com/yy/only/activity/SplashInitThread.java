/*
 * Background thread for the splash screen. It writes first-run preference defaults, then posts a
 * delayed switch to the next screen on the activity's handler: 1000 ms when the activity is
 * active, 500 ms otherwise.
 */
package com.yy.only.activity;

import android.os.Build;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

final class SplashInitThread extends Thread
{

	SplashInitThread(SplashActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		boolean autoDisableSystemLock;
		// Clears the first-installation flag; once false is stored, this check does nothing on
		// later runs.
		if (PreferenceHelper.getBoolean("PREFERENCE_FIRST_INSTALLATION", true))
			PreferenceHelper.putBoolean("PREFERENCE_FIRST_INSTALLATION", false);
		// Unlike the defaults below, this value is written unconditionally on every run.
		PreferenceHelper.putBoolean("PREFERENCE_KEY_ALLOW_AUTO_LAUNCH", true);
		// putBooleanIfAbsent leaves any stored value untouched, so only missing keys receive these
		// defaults.
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_lock_fun), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_auto_launch), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.sound_effect), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.vibrate_effect), true);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.enable_backup_password), false);
		PreferenceHelper.putBooleanIfAbsent(activity.getString(R.string.show_notification_bar), false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			autoDisableSystemLock = false;
		else
			autoDisableSystemLock = true;
		PreferenceHelper.putBooleanIfAbsent("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", autoDisableSystemLock);
		PreferenceHelper.putBooleanIfAbsent("PREFERENCE_SHOW_MIUI_SETTING", true);
		Logger.logEventEnd("LaunchTime");
		long delay;
		if (activity.active)
			delay = 1000L;
		else
			delay = 500L;
		activity.handler.postDelayed(new SplashLaunchRunnable(this), delay);
	}

	final SplashActivity activity;
}
