/*
 * Result callback for LockScreenGuardSetActivity that ignores the result value and shows the
 * notification-permission guide each time it fires.
 */
package com.yy.only.activity;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.view.ResultCallback;

final class NotificationPermissionCallback implements ResultCallback
{
    final LockScreenGuardSetActivity activity;

    NotificationPermissionCallback(LockScreenGuardSetActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object result)
    {
        SafetyStewardGuideController.showNotifyPermissionGuide(activity);
    }
}
