/*
 * Posted task that switches off a progress view's gradient through its static helper, then
 * invalidates the view so the next draw shows the change.
 */
package com.yy.only.view;

final class ProgressViewGradientOff implements Runnable {
    final ProgressView view;

    ProgressViewGradientOff(final ProgressView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ProgressView.disableGradient(view);
        view.invalidate();
    }
}
