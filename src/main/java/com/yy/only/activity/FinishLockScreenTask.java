/*
 * Runnable that finishes the captured LockScreenActivity when it runs, so the finish can be posted
 * or delayed.
 */
package com.yy.only.activity;

final class FinishLockScreenTask implements Runnable
{
    final LockScreenActivity activity;

    FinishLockScreenTask(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.finish();
    }
}
