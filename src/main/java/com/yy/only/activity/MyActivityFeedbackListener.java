/*
 * Starts FeedbackActivity from a dialog button and then dismisses the dialog holding that button.
 * The dismiss happens after startActivity, not before it.
 */
package com.yy.only.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class MyActivityFeedbackListener
	implements android.view.View.OnClickListener
{

	MyActivityFeedbackListener(MyActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, FeedbackActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}

	final MyActivity activity;
	final Dialog dialog;
}
