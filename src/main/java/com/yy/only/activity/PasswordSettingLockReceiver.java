/*
 * Listens for the ACTION_LOCK_SCREEN_CONTINUE broadcast and, on receiving it, has the password
 * setting activity launch the lock screen. A null intent or any other action is ignored.
 */
package com.yy.only.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.utils.Logger;

final class PasswordSettingLockReceiver extends BroadcastReceiver
{

	private PasswordSettingLockReceiver(PasswordSettingActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte parameter is unused; it only gives the package a constructor distinct from the
	 * private one.
	 */
	PasswordSettingLockReceiver(PasswordSettingActivity activity, byte unused)
	{
		this(activity);
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (intent != null && "ACTION_LOCK_SCREEN_CONTINUE".equals(intent.getAction()))
		{
			Logger.debug("debug LockScreenBroadcast() come in.");
			PasswordSettingActivity.launchLockScreen(activity);
		}
	}

	final PasswordSettingActivity activity;
}
