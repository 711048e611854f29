package com.yy.only.view;

import android.view.MotionEvent;

/**
 * Gets raw touch events, and the position when an item is selected.
 */
public interface PageTouchListener {
    void onTouch(MotionEvent event);

    void onItemSelected(int position);
}
