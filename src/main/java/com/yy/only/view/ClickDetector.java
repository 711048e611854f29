/*
 * Touch listener that turns a short down-then-up gesture into a click callback. It stores the down
 * position, and on up it measures the straight-line distance moved since then, so each up is
 * judged against the most recent down.
 */
package com.yy.only.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the given action when a touch ends less than 10 pixels away from where it started.
 */
public final class ClickDetector implements View.OnTouchListener {

    private float downX;
    private float downY;
    private Runnable clickAction;

    public ClickDetector(Runnable runnable) {
        this.clickAction = runnable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final  View view,final  MotionEvent motionEvent) {
        // getAction is not masked, so pointer events from a second finger fall to the default
        // branch and return false.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                // Returning true claims the gesture so that the up event reaches this listener.
                return true;
            case MotionEvent.ACTION_UP:
                float deltaX = motionEvent.getX() - downX;
                float deltaY = motionEvent.getY() - downY;
                // Example: a move of 6 by 8 pixels gives a distance of exactly 10, which is not
                // below 10, so nothing runs and false is returned.
                if ((float) Math.sqrt(deltaX * deltaX + deltaY * deltaY) < 10) {
                    if (clickAction != null) {
                        clickAction.run();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
}
