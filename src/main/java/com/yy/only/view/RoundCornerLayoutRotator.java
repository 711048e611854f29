/*
 * Runnable that turns a layout's rotation by 10 degrees on each run and redraws it.
 */
package com.yy.only.view;

final class RoundCornerLayoutRotator implements Runnable {
    final RoundCornerLayout layout;

    RoundCornerLayoutRotator(final RoundCornerLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.rotation = layout.rotation + 10;
        // Keeps the angle below 360: 355 plus 10 is 365, which becomes 5.
        layout.rotation = layout.rotation % 360;
        layout.invalidate();
    }
}
