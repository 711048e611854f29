package com.yy.only.activity;

import android.content.Intent;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.ResultCallback;

// 打开时若尚无通知读取权限则引导开启；锁屏界面按新设置重建
final class NotificationCheckCallback implements ResultCallback
{
    final LockSettingActivity activity;
    final OptionalClickableComponentView view;

    NotificationCheckCallback(LockSettingActivity activity, OptionalClickableComponentView view)
    {
        this.activity = activity;
        this.view = view;
    }

    public final void onResult(Object result)
    {
        // The guide opens only when turning this on without notification access; turning it off
        // skips the guide.
        if (view.isChecked() && !NotificationTracker.isNotificationAccessEnabled())
        {
            SafetyStewardGuideController.showNotifyPermissionGuide(activity);
        }
        // Broadcast on every toggle, whether or not the guide was shown.
        activity.sendBroadcast(new Intent("com.yy.only.ACTION_SHOW_NOFITICATION_BAR_CHANGED"));
    }
}
