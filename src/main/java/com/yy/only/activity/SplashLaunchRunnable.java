/*
 * Opens MyActivity from the splash screen with a fade transition. It carries over the action code,
 * push message and theme package extras from the launching intent, then finishes the splash
 * activity.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.tokyoghoul3.R;

final class SplashLaunchRunnable
	implements Runnable
{

	SplashLaunchRunnable(SplashInitThread thread)
	{
		this.thread = thread;
	}

	public final void run()
	{
		SplashActivity activity = thread.activity;
		Intent intent = new Intent(activity, MyActivity.class);
		// REORDER_TO_FRONT brings an existing MyActivity instance forward instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Intent launchIntent = activity.getIntent();
		// Extras are forwarded only when the splash was not started from recent history, so a
		// relaunch from recents does not replay them.
		if (launchIntent != null && (Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY & launchIntent.getFlags()) == 0)
		{
			int actionCode = launchIntent.getIntExtra("KEY_ACTION_CODE", -1);
			// Only positive codes are forwarded; the -1 default and 0 are dropped.
			if (actionCode > 0)
				intent.putExtra("KEY_ACTION_CODE", actionCode);
			String pushMessage = launchIntent.getStringExtra("KEY_PUSH_MESSAGE");
			if (!TextUtils.isEmpty(pushMessage))
				intent.putExtra("KEY_PUSH_MESSAGE", pushMessage);
			ThemePackageModel themePackageModel = (ThemePackageModel)launchIntent.getSerializableExtra("KEY_THEME_PACKAGE_MODEL");
			if (themePackageModel != null)
				intent.putExtra("KEY_THEME_PACKAGE_MODEL", themePackageModel);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		thread.activity.finish();
	}

	final SplashInitThread thread;
}
