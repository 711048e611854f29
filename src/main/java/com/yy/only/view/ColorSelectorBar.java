/*
 * A horizontal list that holds an array of colours, a selected index starting at 0 and a callback.
 * When inflation finishes it calls a(1), then passes a ColorSelectListener bound to this bar to
 * a(...).
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.only.view.hlistview.widget.HListView;

public class ColorSelectorBar extends HListView {
	int[] colors;
	int selectedIndex = 0;
	ColorSelectCallback callback;

	public ColorSelectorBar(Context context) {
		super(context);
	}

	public ColorSelectorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorSelectorBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		a(1);
		a(new ColorSelectListener(this));
	}
}
