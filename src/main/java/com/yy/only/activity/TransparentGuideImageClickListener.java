/*
 * Dismisses the guide activity's dialog when the view is clicked; this handler does not finish the
 * activity itself.
 */
package com.yy.only.activity;

import android.view.View;

final class TransparentGuideImageClickListener
	implements android.view.View.OnClickListener
{

	TransparentGuideImageClickListener(TransparentGuideAcivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.dialog.dismiss();
	}

	final TransparentGuideAcivity activity;
}
