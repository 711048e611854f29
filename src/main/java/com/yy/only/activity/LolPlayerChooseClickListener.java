package com.yy.only.activity;

import android.view.View;

final class LolPlayerChooseClickListener
	implements android.view.View.OnClickListener
{

	LolPlayerChooseClickListener(LolPlayerChooseActivity lolplayerchooseactivity)
	{
		activity = lolplayerchooseactivity;
	}

	public final void onClick(View view)
	{
		activity.showNameDialog();
		activity.resetState();
	}

	final LolPlayerChooseActivity activity;
}
