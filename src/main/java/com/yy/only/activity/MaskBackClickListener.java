package com.yy.only.activity;

import android.view.View;

final class MaskBackClickListener
	implements android.view.View.OnClickListener
{

	MaskBackClickListener(MaskActivity maskactivity)
	{
		activity = maskactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
