/*
 * Delayed follow-up to the floating-window click. It marks floating windows as allowed, then
 * redraws the step backgrounds so they show the new state.
 */
package com.yy.only.activity;

final class MiuiSettingFloatingWindowRunnable
	implements Runnable
{

	MiuiSettingFloatingWindowRunnable(MiuiSettingFloatingWindowListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		MiuiSettingActivity.markFloatingAllowed(listener.activity);
		MiuiSettingActivity.updateStepBackgrounds(listener.activity);
	}

	final MiuiSettingFloatingWindowListener listener;
}
