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
		listener.activity.markDisabled();
		listener.activity.refreshStatus();
	}

	final MiuiSettingDisableListener listener;
}
