/*
 * Click handler that finishes the mask activity and does nothing else.
 */
package com.yy.only.activity;

import android.view.View;

final class MaskAutoLaunchClickListener
	implements android.view.View.OnClickListener
{

	MaskAutoLaunchClickListener(MaskActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
