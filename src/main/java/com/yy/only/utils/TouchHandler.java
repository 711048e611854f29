/*
 * Decides for each touch on the lock screen root whether the tool panel consumes it; returning
 * false leaves the touch to the normal view dispatch.
 */
package com.yy.only.utils;

import android.view.MotionEvent;

import com.yy.only.diy.Element;
import com.yy.only.lockscreen.secondscreen.view.TouchInterceptor;

final class TouchHandler implements TouchInterceptor {
    final LockScreenController controller;
    final Element lockElement;
    final Element pluginElement;
    final boolean isFixedElement;

    TouchHandler(LockScreenController controller, Element lockElement, Element pluginElement, boolean isFixedElement) {
        this.controller = controller;
        this.lockElement = lockElement;
        this.pluginElement = pluginElement;
        this.isFixedElement = isFixedElement;
    }

    @Override
    public final boolean interceptTouch(MotionEvent event) {
        // An active panel that is not yet ready takes the touch outright.
        if (!controller.toolPanel.isControllerReady() && controller.toolPanel.isControllerActive()) {
            return controller.toolPanel.dispatchTouch(event);
        } else if (lockElement.isOperating() || (pluginElement != null && pluginElement.isOperating())) {
            if (controller.toolPanel != null) {
                controller.toolPanel.onPanelHidden();
            }
        } else {
            boolean res = false;
            if (controller.toolPanel != null) {
                res = controller.toolPanel.dispatchTouch(event);
            }
            // Handled touches are kept only for a FREE_LOCK or a busy panel; otherwise false is
            // returned.
            if (res && (isFixedElement || controller.toolPanel.isControllerBusy())) {
                return true;
            }
        }
        return false;
    }
}
