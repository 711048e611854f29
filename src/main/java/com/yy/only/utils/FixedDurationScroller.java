/*
 * A Scroller that ignores the duration it is asked for and runs every scroll for 800 ms;
 * GuideDialog installs it to slow its pager's page animation.
 */
package com.yy.only.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	final GuideDialog owner;
	private int duration = 800;

	public FixedDurationScroller(GuideDialog owner, Context context,
			Interpolator interpolator) {
		super(context, interpolator);
		this.owner = owner;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is discarded in favour of the fixed field.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
