/*
 * Finishes MyActivity whenever the dialog it is attached to is cancelled, for example by the back
 * key.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

final class MyActivityCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	MyActivityCancelListener(MyActivity activity)
	{
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}

	final MyActivity activity;
}
