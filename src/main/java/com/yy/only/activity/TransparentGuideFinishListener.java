package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideFinishListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideFinishListener(TransparentGuideAcivity transparentguideacivity)
	{
		activity = transparentguideacivity;
	}

	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
