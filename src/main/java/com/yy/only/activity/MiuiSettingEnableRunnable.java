package com.yy.only.activity;

final class MiuiSettingEnableRunnable
	implements Runnable
{

	MiuiSettingEnableRunnable(MiuiSettingEnableListener miuisettingenablelistener)
	{
		listener = miuisettingenablelistener;
	}

	public final void run()
	{
		MiuiSettingActivity.markFloatingAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingEnableListener listener;
}
