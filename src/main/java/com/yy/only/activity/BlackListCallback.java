package com.yy.only.activity;

import com.yy.only.guide.BlackListEntity;

import java.util.List;

final class BlackListCallback implements com.yy.only.guide.BlackListCallback
{
    final LockScreenGuardSetActivity activity;

    BlackListCallback(LockScreenGuardSetActivity activity)
    {
        this.activity = activity;
    }

    public final void onBlackListLoaded(List<BlackListEntity> list)
    {
        // 界面已销毁时不再显示
        if (activity.otherAppEntities != null)
        {
            LockScreenGuardSetActivity.showOtherApps(activity, list);
        }
    }
}
