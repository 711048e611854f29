package com.yy.only.activity;

import android.graphics.Rect;

import com.yy.only.diy.ElementView;
import com.yy.only.diy.ElementViewContainer;

final class PasswordSettingLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

	PasswordSettingLayoutListener(PasswordSettingActivity passwordsettingactivity)
	{
		activity = passwordsettingactivity;
	}

	public final void onGlobalLayout()
	{
		ElementView elementview = activity.lockElement.getElementView();
		ElementViewContainer elementviewcontainer = activity.stage.getStageView();
		Rect rect = elementviewcontainer.getElementViewBounds(elementview);
		activity.rootLayout.offsetDescendantRectToMyCoords(elementviewcontainer, rect);
		int i = rect.top;
		int j = activity.rootLayout.getHeight() - rect.bottom;
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)activity.hintView.getLayoutParams();
		if (activity.lockElement.getElementType() == 34)
		{
			if (i >= activity.hintView.getHeight())
			{
				layoutparams.bottomMargin = -10 + (activity.rootLayout.getHeight() - rect.top);
				layoutparams.gravity = 81;
			} else
			{
				layoutparams.topMargin = rect.bottom;
				layoutparams.gravity = 49;
			}
		} else
		if (i < 10 && j < 10)
		{
			layoutparams.bottomMargin = 0;
			layoutparams.gravity = 17;
		} else
		if (i > j)
		{
			layoutparams.bottomMargin = (activity.rootLayout.getHeight() - rect.top) + 100;
			layoutparams.gravity = 81;
		} else
		{
			layoutparams.topMargin = 100 + rect.bottom;
			layoutparams.gravity = 49;
		}
		activity.hintView.setLayoutParams(layoutparams);
		activity.lockElement.getElementView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	final PasswordSettingActivity activity;
}
