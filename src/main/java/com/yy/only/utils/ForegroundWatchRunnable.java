/*
 * Re-locks the screen once the watched package leaves the foreground, polling each second on the
 * manager's handler.
 */
package com.yy.only.utils;

final class ForegroundWatchRunnable implements Runnable {
    final LockScreenManager manager;
    final String packageName;

    ForegroundWatchRunnable(LockScreenManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        String foregroundPackage = LockScreenManager.getForegroundPackage();
        // An empty package from a failed lookup also differs, so it re-locks too; otherwise the
        // watcher reposts itself.
        if (!foregroundPackage.equals(packageName)) {
            manager.cancelForegroundWatch();
            manager.showLockScreen();
        } else {
            manager.handler.postDelayed(this, 1000);
        }
    }
}
