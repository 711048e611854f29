/*
 * Opens the store entry for this app through a VIEW intent, then closes the rating dialog.
 */
package com.yy.only.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MyActivityRateDialogListener
	implements android.view.View.OnClickListener
{

	MyActivityRateDialogListener(MyActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		String marketUrl = (new StringBuilder("market://details?id=")).append(activity.getPackageName()).toString();
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(marketUrl));
		activity.startActivity(intent);
		dialog.dismiss();
	}

	final MyActivity activity;
	final Dialog dialog;
}
