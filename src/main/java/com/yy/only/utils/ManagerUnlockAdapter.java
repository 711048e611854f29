/*
 * Turns the controller's done callback into dismissLockScreen with a null, non-delayed reason.
 */
package com.yy.only.utils;

final class ManagerUnlockAdapter implements OnDoneCallback {
    final LockScreenManager manager;

    ManagerUnlockAdapter(LockScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDone() {
        manager.dismissLockScreen(null);
    }
}
