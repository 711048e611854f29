/*
 * After layout, places the hint view above or below the lock element. It measures the element's
 * bounds in root layout coordinates, then unregisters itself so the placement runs only once.
 */
package com.yy.only.activity;

import android.graphics.Rect;
import android.view.Gravity;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.ElementView;
import com.yy.only.diy.ElementViewContainer;

final class PasswordSettingLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

	PasswordSettingLayoutListener(PasswordSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onGlobalLayout()
	{
		ElementView elementView = activity.lockElement.getElementView();
		ElementViewContainer stageView = activity.stage.getStageView();
		Rect rect = stageView.getElementViewBounds(elementView);
		// The bounds start out relative to the stage view. Converting them to the root layout's
		// frame lets them be compared with the root's height.
		activity.rootLayout.offsetDescendantRectToMyCoords(stageView, rect);
		int spaceAbove = rect.top;
		int spaceBelow = activity.rootLayout.getHeight() - rect.bottom;
		android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams)activity.hintView.getLayoutParams();
		// A slide lock keeps the hint right against the element (overlapping it by 10 pixels
		// above, flush below). Other lock types get a 100 pixel gap.
		if (activity.lockElement.getElementType() == ElementType.SLIDE_LOCK)
		{
			// For a slide lock, above is chosen whenever the hint fits there. Example: with root
			// height 1000 and element top 400, bottomMargin becomes 590, so the hint's bottom sits
			// at y 410.
			if (spaceAbove >= activity.hintView.getHeight())
			{
				params.bottomMargin = -10 + (activity.rootLayout.getHeight() - rect.top);
				params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			} else
			{
				params.topMargin = rect.bottom;
				params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			}
		} else
		if (spaceAbove < 10 && spaceBelow < 10)
		{
			// When the element leaves under 10 pixels both above and below, it nearly fills the
			// root height, so the hint is simply centered.
			params.bottomMargin = 0;
			params.gravity = Gravity.CENTER;
		} else
		if (spaceAbove > spaceBelow)
		{
			// With more room above, the hint's bottom is placed 100 pixels above the element's
			// top.
			params.bottomMargin = (activity.rootLayout.getHeight() - rect.top) + 100;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		} else
		{
			params.topMargin = 100 + rect.bottom;
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		}
		activity.hintView.setLayoutParams(params);
		// Removing the listener here stops the hint being repositioned on every later layout pass.
		activity.lockElement.getElementView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	final PasswordSettingActivity activity;
}
