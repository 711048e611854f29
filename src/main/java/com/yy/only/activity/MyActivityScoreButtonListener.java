/*
 * Delegates the score button click to MyActivity.showScoreDialog, passing the activity this
 * listener was built for.
 */
package com.yy.only.activity;

import android.view.View;

final class MyActivityScoreButtonListener
	implements android.view.View.OnClickListener
{

	MyActivityScoreButtonListener(MyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		MyActivity.showScoreDialog(activity);
	}

	final MyActivity activity;
}
