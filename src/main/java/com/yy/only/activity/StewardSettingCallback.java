/*
 * Result callback that ignores its result and opens lock-screen guard setup through
 * SafetyStewardGuideController each time it fires.
 */
package com.yy.only.activity;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.view.ResultCallback;

final class StewardSettingCallback implements ResultCallback
{
    final LockSettingActivity activity;

    StewardSettingCallback(LockSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object result)
    {
        SafetyStewardGuideController.startLockScreenGuardSet();
    }
}
