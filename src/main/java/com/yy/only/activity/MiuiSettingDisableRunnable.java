package com.yy.only.activity;

final class MiuiSettingDisableRunnable
	implements Runnable
{

	MiuiSettingDisableRunnable(MiuiSettingDisableListener miuisettingdisablelistener)
	{
		listener = miuisettingdisablelistener;
	}

	public final void run()
	{
		MiuiSettingActivity.markAutoLaunchAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingDisableListener listener;
}
