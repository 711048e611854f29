package com.yy.only.activity;

import android.content.DialogInterface;

final class MyActivityCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	MyActivityCancelListener(MyActivity myactivity)
	{
		activity = myactivity;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		activity.finish();
	}

	final MyActivity activity;
}
