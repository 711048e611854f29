package com.yy.only.activity;

import android.content.Intent;

import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.ResultCallback;

// 开关已由视图按标题保存，这里通知锁屏服务更新系统锁
final class LockSwitchCallback implements ResultCallback
{
    final LockSettingActivity activity;
    final OptionalClickableComponentView view;

    LockSwitchCallback(LockSettingActivity activity, OptionalClickableComponentView view)
    {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sends the same broadcast on every toggle, on or off.
     */
    public final void onResult(Object result)
    {
        activity.sendBroadcast(new Intent("com.yy.only.ACTION_DISABLE_LOCK"));
    }
}
