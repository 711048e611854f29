/*
 * Logs an info_setting analytics event with the activity as context, then opens
 * LockSettingActivity on top of MyActivity without finishing it.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class MyActivitySettingListener
	implements android.view.View.OnClickListener
{

	MyActivitySettingListener(MyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		MobclickAgent.onEvent(activity, "info_setting");
		Intent intent = new Intent(activity, LockSettingActivity.class);
		activity.startActivity(intent);
	}

	final MyActivity activity;
}
