package com.yy.only.activity;

final class MiuiSettingAutoLaunchRunnable
	implements Runnable
{

	MiuiSettingAutoLaunchRunnable(MiuiSettingAutoLaunchListener miuisettingdisablelistener)
	{
		listener = miuisettingdisablelistener;
	}

	public final void run()
	{
		MiuiSettingActivity.markAutoLaunchAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingAutoLaunchListener listener;
}
