/*
 * Repeating task that, while a brightness button is held, steps a ToolLineThree's shared
 * brightness value and reschedules itself every 150 ms.
 */
package com.yy.only.lockscreen.secondscreen.view;

final class BrightnessRepeatRunnable implements Runnable {
    final ToolLineThree toolLine;

    BrightnessRepeatRunnable(ToolLineThree line) {
        toolLine = line;
    }

    @Override
    public final void run() {
        // Raising steps by 25 and lowering by 10, each clamped to 0..255; for example, 240 + 25
        // becomes 255. Up wins if both flags are set.
        if (toolLine.lightUpHeld) {
            toolLine.brightness += 25;
            if (toolLine.brightness > 255) {
                toolLine.brightness = 255;
            }
            toolLine.setSystemBrightness(toolLine.brightness);
        } else if (toolLine.lightDownHeld) {
            toolLine.brightness -= 10;
            if (toolLine.brightness < 0) {
                toolLine.brightness = 0;
            }
            toolLine.setSystemBrightness(toolLine.brightness);
        }

        toolLine.brightnessBar.setProgress(toolLine.brightness);
        // Reposts every time, so the loop ends only when updateHoldState removes this callback on
        // release or cancel.
        toolLine.postDelayed(this, 150L);
    }
}
