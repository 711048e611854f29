package com.yy.only.activity;

import android.view.View;

final class MaskCloseClickListener
	implements android.view.View.OnClickListener
{

	MaskCloseClickListener(MaskActivity maskactivity)
	{
		activity = maskactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
