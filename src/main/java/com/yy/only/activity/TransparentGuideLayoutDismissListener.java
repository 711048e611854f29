/*
 * Dialog dismiss handler that finishes the guide activity, so closing the dialog also closes the
 * screen behind it.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideLayoutDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideLayoutDismissListener(TransparentGuideAcivity activity)
	{
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
