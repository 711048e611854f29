package com.yy.only.activity;

import android.view.View;

final class MyActivityClickListener
	implements android.view.View.OnClickListener
{

	MyActivityClickListener(MyActivity myactivity)
	{
		activity = myactivity;
	}

	public final void onClick(View view)
	{
		MyActivity.showScoreDialog(activity);
	}

	final MyActivity activity;
}
