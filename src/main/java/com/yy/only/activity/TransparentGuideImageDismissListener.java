/*
 * Finishes the transparent guide activity once its dialog is dismissed, so the activity does not
 * stay open without its dialog.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideImageDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	TransparentGuideImageDismissListener(TransparentGuideAcivity activity)
	{
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}

	final TransparentGuideAcivity activity;
}
