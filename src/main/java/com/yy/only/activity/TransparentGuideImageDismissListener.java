package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideImageDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideImageDismissListener(TransparentGuideAcivity transparentguideacivity)
	{
		activity = transparentguideacivity;
	}

	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
