/*
 * Delayed follow-up to the auto-launch click. It marks auto-launch as allowed, then redraws the
 * step backgrounds so they show the new state.
 */
package com.yy.only.activity;

final class MiuiSettingAutoLaunchRunnable
	implements Runnable
{

	MiuiSettingAutoLaunchRunnable(MiuiSettingAutoLaunchListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		MiuiSettingActivity.markAutoLaunchAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingAutoLaunchListener listener;
}
