/*
 * Handles the next button. Once auto-launch is marked allowed, it opens MyActivity and finishes
 * the settings screen; otherwise it replays the step hint and stays on this screen.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

final class MiuiSettingNextListener
	implements android.view.View.OnClickListener
{

	MiuiSettingNextListener(MiuiSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (activity.autoLaunchAllowed)
		{
			Intent intent = new Intent(activity, MyActivity.class);
			activity.startActivity(intent);
			activity.finish();
			return;
		} else
		{
			MiuiSettingActivity.scheduleStepHint(activity);
			return;
		}
	}

	final MiuiSettingActivity activity;
}
