/*
 * Handles the DIY button. It logs two analytics events, then tries three options in order: launch
 * the installed com.yy.only app, install an APK that AppDownloader has already downloaded, or show
 * the guide dialog.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.utils.AppDownloader;
import com.yy.only.utils.GuideDialog;
import com.yy.only.utils.PackageUtils;

final class MyActivityDiyButtonListener
	implements android.view.View.OnClickListener
{

	MyActivityDiyButtonListener(MyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		MobclickAgent.onEvent(OnlyApplication.getInstance(), "top_right_diy_button_click");
		MobclickAgent.onEvent(OnlyApplication.getInstance(), "diy_button_click");
		if (PackageUtils.isPackageInstalled("com.yy.only"))
		{
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.yy.only");
			activity.startActivity(intent);
			return;
		}
		// Reached only when the package is not installed. A finished download is installed instead
		// of showing the guide dialog.
		if (AppDownloader.getInstance().isDownloaded())
		{
			AppDownloader.getInstance().installApk();
			return;
		} else
		{
			new GuideDialog(activity).show();
			return;
		}
	}

	final MyActivity activity;
}
