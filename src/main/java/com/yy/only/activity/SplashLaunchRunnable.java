package com.yy.only.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.tokyoghoul3.R;

final class SplashLaunchRunnable
	implements Runnable
{

	SplashLaunchRunnable(SplashInitThread splashinitthread1)
	{
		thread = splashinitthread1;
	}

	public final void run()
	{
		SplashActivity splashactivity = thread.activity;
		Intent intent = new Intent(splashactivity, MyActivity.class);
		intent.addFlags(0x20000);
		Intent intent1 = splashactivity.getIntent();
		if (intent1 != null && (0x100000 & intent1.getFlags()) == 0)
		{
			int i = intent1.getIntExtra("KEY_ACTION_CODE", -1);
			if (i > 0)
				intent.putExtra("KEY_ACTION_CODE", i);
			String s = intent1.getStringExtra("KEY_PUSH_MESSAGE");
			if (!TextUtils.isEmpty(s))
				intent.putExtra("KEY_PUSH_MESSAGE", s);
			ThemePackageModel thempackagemodel = (ThemePackageModel)intent1.getSerializableExtra("KEY_THEME_PACKAGE_MODEL");
			if (thempackagemodel != null)
				intent.putExtra("KEY_THEME_PACKAGE_MODEL", thempackagemodel);
		}
		splashactivity.startActivity(intent);
		splashactivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		thread.activity.finish();
	}

	final SplashInitThread thread;
}
