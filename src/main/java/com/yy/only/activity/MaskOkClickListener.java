/*
 * Finishes the mask activity when its view is clicked and does nothing else.
 */
package com.yy.only.activity;

import android.view.View;

final class MaskOkClickListener
	implements android.view.View.OnClickListener
{

	MaskOkClickListener(MaskActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
