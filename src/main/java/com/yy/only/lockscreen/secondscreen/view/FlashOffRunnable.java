/*
 * Task posted by FlashlightClickListener that turns the shared static torch surface off. The
 * stored listener is not read in run.
 */
package com.yy.only.lockscreen.secondscreen.view;

final class FlashOffRunnable implements Runnable {
    final FlashlightClickListener listener;

    FlashOffRunnable(FlashlightClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public final void run() {
        ToolLineTwo.torchSurface.turnOff();
    }
}
