/*
 * Result-callback counterpart of GuideConfirmClickListener for LockScreenGuardSetActivity.
 * Whatever result it receives, it shows the guide for its fixed Step and BlackListEntity and then
 * stores true under its preference key. No button is involved, so the stored flag is the only
 * record of the step.
 */
package com.yy.only.activity;

import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.guide.Step;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.view.ResultCallback;

final class PermissionGuideCallback implements ResultCallback
{
    final LockScreenGuardSetActivity activity;
    final String key;
    final Step step;
    final BlackListEntity entity;

    PermissionGuideCallback(LockScreenGuardSetActivity activity, String key, Step step, BlackListEntity entity)
    {
        this.activity = activity;
        this.key = key;
        this.step = step;
        this.entity = entity;
    }

    public final void onResult(Object result)
    {
        SafetyStewardGuideController.showStepGuide(activity, step, entity);
        PreferenceHelper.putBoolean(key, true);
    }
}
