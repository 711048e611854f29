package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideDismissListener(TransparentGuideAcivity transparentguideacivity)
	{
		activity = transparentguideacivity;
	}

	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
