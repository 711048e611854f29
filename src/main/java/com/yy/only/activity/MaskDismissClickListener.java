package com.yy.only.activity;

import android.view.View;

final class MaskDismissClickListener
	implements android.view.View.OnClickListener
{

	MaskDismissClickListener(MaskActivity maskactivity)
	{
		activity = maskactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
