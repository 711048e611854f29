/*
 * Handles the previous button by reopening the name dialog first, then resetting the chooser's
 * state.
 */
package com.yy.only.activity;

import android.view.View;

final class LolPreviousClickListener
	implements android.view.View.OnClickListener
{

	LolPreviousClickListener(LolPlayerChooseActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.showNameDialog();
		activity.resetState();
	}

	final LolPlayerChooseActivity activity;
}
