package com.yy.only.diy.element.lock;

/**
 * If slide out, the interface will be invoked.
 */
public interface SlideLockOnSlideOutListener {

    /**
     * Called after the slide-out animation ends, not when it is cancelled.
     */
    void onSlideOut();

}
