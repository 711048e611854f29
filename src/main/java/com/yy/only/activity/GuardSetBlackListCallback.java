package com.yy.only.activity;

import com.yy.only.guide.BlackListCallback;
import com.yy.only.guide.BlackListEntity;

import java.util.List;

final class GuardSetBlackListCallback implements BlackListCallback
{
    final LockScreenGuardSetActivity activity;

    GuardSetBlackListCallback(LockScreenGuardSetActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called when the black-list load finishes; the list is shown as the other lock apps.
     */
    public final void onBlackListLoaded(List<BlackListEntity> list)
    {
        // 界面已销毁时不再显示
        if (activity.otherAppEntities != null)
        {
            LockScreenGuardSetActivity.showOtherApps(activity, list);
        }
    }
}
