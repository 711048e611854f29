/*
 * Seek bar listener that pushes progress changes, whether from the user or from code, into the
 * tool line's brightness.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ToolLineThree toolLine;

    BrightnessSeekListener(ToolLineThree line) {
        toolLine = line;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Changes within 5 of the stored value are ignored unless they lie within 5 of either end.
        // For example, brightness 100 with progress 103 is skipped, but progress 3 is applied.
        if (Math.abs(progress - toolLine.brightness) > 5 || progress <= 5 || progress >= 250) {
            toolLine.brightness = progress;
            toolLine.setSystemBrightness(toolLine.brightness);
        }
    }
}
