package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideLayoutDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideLayoutDismissListener(TransparentGuideAcivity transparentguideacivity)
	{
		activity = transparentguideacivity;
	}

	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
