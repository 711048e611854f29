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
		listener.activity.markEnabled();
		listener.activity.refreshStatus();
	}

	final MiuiSettingEnableListener listener;
}
