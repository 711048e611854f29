package com.yy.only.activity;

import android.view.View;

final class TransparentGuideCloseListener
	implements android.view.View.OnClickListener
{

	TransparentGuideCloseListener(TransparentGuideAcivity transparentguideacivity)
	{
		activity = transparentguideacivity;
	}

	public final void onClick(View view)
	{
		activity.dialog.dismiss();
	}

	final TransparentGuideAcivity activity;
}
