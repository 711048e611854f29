package com.yy.only.activity;

final class MiuiSettingFloatingWindowRunnable
	implements Runnable
{

	MiuiSettingFloatingWindowRunnable(MiuiSettingFloatingWindowListener miuisettingenablelistener)
	{
		listener = miuisettingenablelistener;
	}

	public final void run()
	{
		MiuiSettingActivity.markFloatingAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingFloatingWindowListener listener;
}
