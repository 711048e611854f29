/*
 * Runs once after the lock screen's first global layout and hands the stage's elements, if any, a
 * bounds rectangle covering the stage minus 50dp at the bottom.
 */
package com.yy.only.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.yy.only.diy.Element;

import java.util.LinkedList;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LockScreenController controller;

    LayoutReadyListener(LockScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistered at once so the bounds are applied after the first layout pass only.
        controller.mFloatingLockScreenContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Stage size is known only after layout; e.g. if dpToPx(50) returns 150, a 1080x1920 stage
        // gives bounds 0,0,1080,1770.
        Rect bounds = new Rect(0, 0, controller.stage.getWidth(), controller.stage
                            .getHeight() - DisplayUtils.dpToPx(50));
        LinkedList<Element> elements = controller.stage.getElements();
        if (elements != null) {
            for (Element element : elements) {
                element.restrictInBounds(bounds);
            }
        }
    }
}
