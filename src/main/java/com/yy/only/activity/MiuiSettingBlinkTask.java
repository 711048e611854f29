/*
 * Performs one blink of a step view. It picks one of two backgrounds by the parity of attemptCount
 * and increments the count. It then asks for another hint step until the count reaches 4, at which
 * point the count is reset.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.tokyoghoul3.R;

final class MiuiSettingBlinkTask
	implements Runnable
{

	MiuiSettingBlinkTask(MiuiSettingActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	public final void run()
	{
		// Even counts show the normal background and odd counts the alternate one. Starting from
		// 0, counts 0 to 3 give normal, alternate, normal, alternate.
		if (activity.attemptCount % 2 == 0)
			view.setBackgroundResource(R.drawable.miui_setting_bg);
		else
			view.setBackgroundResource(R.drawable.miui_setting_bg_p);
		activity.attemptCount = 1 + activity.attemptCount;
		// After the fourth run the count is 4, so resetAttemptCount is called instead of
		// scheduling another step.
		if (activity.attemptCount >= 4)
			MiuiSettingActivity.resetAttemptCount(activity);
		else
			MiuiSettingActivity.scheduleStepHint(activity);
	}

	final MiuiSettingActivity activity;
	final View view;
}
