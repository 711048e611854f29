package com.yy.only.activity;

import android.view.View;

final class MyActivityScoreButtonListener
	implements android.view.View.OnClickListener
{

	MyActivityScoreButtonListener(MyActivity myactivity)
	{
		activity = myactivity;
	}

	public final void onClick(View view)
	{
		MyActivity.showScoreDialog(activity);
	}

	final MyActivity activity;
}
