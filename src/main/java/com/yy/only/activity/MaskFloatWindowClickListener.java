/*
 * Finishes the mask activity on click, the same action as the other mask click handlers.
 */
package com.yy.only.activity;

import android.view.View;

final class MaskFloatWindowClickListener
	implements android.view.View.OnClickListener
{

	MaskFloatWindowClickListener(MaskActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final MaskActivity activity;
}
