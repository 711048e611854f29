/*
 * Handles back on the lock screen root: when a tool panel exists and reports its controller
 * active, it calls onPanelShown; otherwise back is ignored.
 */
package com.yy.only.utils;

import com.yy.only.lockscreen.secondscreen.view.BackKeyListener;

final class PanelCallbackHandler implements BackKeyListener {
    final LockScreenController controller;

    PanelCallbackHandler(LockScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onBackPressed() {
        if (controller.toolPanel != null && controller.toolPanel.isControllerActive()) {
            controller.toolPanel.onPanelShown();
        }
    }
}
