/*
 * Hook that may consume a touch event before LockScreenRootView passes it on to its children.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean interceptTouch(MotionEvent event);
}
