/*
 * Root layout that lets an optional interceptor consume touch events before its children see them.
 * It also reports back key events to an optional listener.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A custom implement of rootView, the subviews can get a sign of if touched
 */
public class LockScreenRootView extends RelativeLayout {

	/**
	 * When set and returning true, the touch event never reaches child views and counts as
	 * handled.
	 */
	private TouchInterceptor touchInterceptor;
	private BackKeyListener backKeyListener;

	public LockScreenRootView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockScreenRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockScreenRootView(Context context) {
		super(context);
	}

	public final void setTouchInterceptor(TouchInterceptor l) {
		touchInterceptor = l;
	}
	
	public final void setBackKeyListener(BackKeyListener l) {
		backKeyListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchInterceptor != null && touchInterceptor.interceptTouch(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The listener fires for every back key event, both down and up. Normal dispatch still
		// follows, whatever the listener does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
			backKeyListener.onBackPressed();
		}
		return super.dispatchKeyEvent(event);
	}

}
