/*
 * Task posted by FlashlightClickListener that turns the shared static torch surface on when the
 * view's queue runs it.
 */
package com.yy.only.lockscreen.secondscreen.view;

final class FlashOnRunnable implements Runnable {
    final FlashlightClickListener listener;

    FlashOnRunnable(FlashlightClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public final void run() {
        ToolLineTwo.torchSurface.turnOn();
    }
}
