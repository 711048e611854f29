/*
 * A ViewPager that takes every touch away from its pages and reports each event, plus taps, to a
 * PageTouchListener. While the finger is down it tells the parent whether it may intercept, based
 * on drag direction and the current page. A release close to the down point counts as a tap on the
 * current item.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	/**
	 * Gets every touch before paging, plus tap notifications. Null disables both.
	 */
	PageTouchListener touchListener;

	/**
	 * Set on ACTION_DOWN. Moves and the release measure their displacement from it.
	 */
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	
	public ChildViewPager(Context context) {
		super(context);
	}
	
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Always intercepts, so page content never gets touches and taps reach the listener
		// through onItemSelected instead.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		currentPoint.x = event.getX();
		currentPoint.y = event.getY();

		if (touchListener != null) {
			touchListener.onTouch(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) (currentPoint.x - downPoint.x);
			int moveY = (int) (currentPoint.y - downPoint.y);
			// With no adapter the count is 0, so the last-page test compares against -1 and never
			// matches.
			int count = getAdapter() == null ? 0 : getAdapter().getCount();

			// Only mostly horizontal drags change the request. Vertical drags leave the previous
			// request in place.
			if (Math.abs(moveX) > Math.abs(moveY)) {
				if (moveX > 0 && getCurrentItem() == 0) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else if (moveX < 0 && getCurrentItem() == count - 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}

			break;
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			// The parent is blocked from intercepting at the start of every gesture, until a move
			// or a cancel lifts the block.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			moveX = (int) (currentPoint.x - downPoint.x);
			moveY = (int) (currentPoint.y - downPoint.y);
			// A release within 5 px is a tap. A drift of 3 and 4 px gives exactly 5, so it is not
			// a tap. A tap is consumed without reaching ViewPager's own handling.
			if (Math.sqrt(moveX * moveX + moveY * moveY) < 5) {
				if (touchListener != null) {
					touchListener.onItemSelected(getCurrentItem());
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.onTouchEvent(event);
	}

}
