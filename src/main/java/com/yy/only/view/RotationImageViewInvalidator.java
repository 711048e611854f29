/*
 * Runnable that only invalidates a rotation image view, so posting it schedules a redraw.
 */
package com.yy.only.view;

final class RotationImageViewInvalidator implements Runnable {

    final RotationImageView view;

    RotationImageViewInvalidator(final RotationImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.invalidate();
    }
}
