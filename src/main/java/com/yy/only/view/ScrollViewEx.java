/*
 * A ScrollView that never intercepts touches from its children but still scrolls along with them
 * by feeding each event it sees to its own onTouchEvent. onInterceptTouchEvent tracks the finger
 * per gesture in the shared position and total fields, and stops feeding moves that are mostly
 * horizontal, moves upward once the view with id topbar is off screen, and moves downward while
 * that bar is fully shown.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.yy.only.tokyoghoul3.R;

public class ScrollViewEx extends ScrollView {
    boolean passTouchThrough = true;
    float totalDx;
    float totalDy;
    float lastX;
    float lastY;
    float currentX;
    float currentY;
    private View topBar;
    private Rect hitRect;
    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    /**
     * Ignores requests from children, so a child cannot stop this view's onInterceptTouchEvent
     * from being called during a gesture.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each new gesture resets the accumulated distances and turns feeding back on.
            totalDx = 0;
            totalDy = 0;
            lastX = ev.getX();
            lastY = ev.getY();
            passTouchThrough = true;
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = ev.getX();
            currentY = ev.getY();
            // Absolute steps are summed over the whole gesture, so the direction is judged on
            // total travel rather than the latest step.
            totalDx += Math.abs(currentX - lastX);
            totalDy += Math.abs(currentY - lastY);
            // Horizontal wins when total x travel beats y travel by more than 10 percent: 30 px
            // across against 25 px down gives 30 > 27.5, so the move is not fed.
            if (totalDx > totalDy * 1.1) {
                lastX = currentX;
                lastY = currentY;
                passTouchThrough = false;
                break;
            }
            // moving up while the top bar is out of sight: stop scrolling this view
            if (currentY <= lastY) {
                // The bar is looked up among this view's descendants, and the reusable rect
                // created, on the first vertical move only.
                if (topBar == null) {
                    topBar = findViewById(R.id.topbar);
                    hitRect = new Rect();
                    getHitRect(hitRect);
                }
                // getGlobalVisibleRect returns false when no part of the bar is on screen.
                if (!topBar.getGlobalVisibleRect(hitRect)) {
                    lastX = currentX;
                    lastY = currentY;
                    passTouchThrough = false;
                    break;
                }
            }
            // moving down while the top bar is fully visible: stop scrolling this view
            if (currentY >= lastY) {
                if (topBar == null) {
                    topBar = findViewById(R.id.topbar);
                    hitRect = new Rect();
                    getHitRect(hitRect);
                }
                boolean isVisible = topBar.getLocalVisibleRect(hitRect);
                if (isVisible) {
                    // The bar counts as visible only if its whole height shows: a 120 px bar with
                    // 80 px in view is treated as not visible.
                    isVisible = hitRect.height() == topBar.getHeight();
                }
                if (isVisible) {
                    lastX = currentX;
                    lastY = currentY;
                    passTouchThrough = false;
                    break;
                }
            }
        // A move that matched none of the checks above falls through to here, so it updates the
        // last position and turns feeding back on.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastX = currentX;
            lastY = currentY;
            passTouchThrough = true;
            break;
        default:
            break;
        }

        if (passTouchThrough) {
            try {
                onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always false, so children keep getting every event; this view scrolls only through the
        // onTouchEvent call above, whose exceptions are printed and dropped.
        return false;
    }
}
