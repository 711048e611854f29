/*
 * Click handler that toggles the torch. It updates the button's selected state at once and posts
 * the actual switch to the view's queue.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;

final class FlashlightClickListener implements View.OnClickListener {
    final ToolLineTwo toolLine;

    FlashlightClickListener(ToolLineTwo line) {
        toolLine = line;
    }

    @Override
    public final void onClick(View view) {
        if (ToolLineTwo.torchOn) {
            toolLine.flashlightButton.setSelected(false);
            toolLine.post(new FlashOffRunnable(this));
        } else {
            toolLine.flashlightButton.setSelected(true);
            toolLine.post(new FlashOnRunnable(this));
        }
        // torchOn is static, so this flip is seen by every ToolLineTwo. It happens immediately,
        // before the posted switch runs.
        ToolLineTwo.torchOn = !ToolLineTwo.torchOn;
    }

}
