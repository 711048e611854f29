/*
 * A ViewPager whose swiping can be switched off with setScrollEnabled; while disabled it neither
 * intercepts child touches nor handles touches itself, and while enabled it defers to ViewPager.
 */
package com.yy.only.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        if (scrollEnabled) {
            result = super.onInterceptTouchEvent(ev);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        if (scrollEnabled) {
            result = super.onTouchEvent(ev);
        } else {
            // Returning false, including for a down event, keeps the pager out of the gesture, so
            // no paging drag starts.
            result = false;
        }
        return result;
    }
}
