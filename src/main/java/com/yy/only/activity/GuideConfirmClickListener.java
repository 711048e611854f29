/*
 * On click, shows the guide for one fixed Step and BlackListEntity, stores true under the button's
 * preference key to mark the step as done, and highlights the button. Key, step and entity are
 * fixed at construction, so each guide button writes its own flag. Pressing the button again
 * repeats the guide and rewrites the same value.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.guide.Step;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.view.RoundCornerButton;

final class GuideConfirmClickListener implements View.OnClickListener
{
    final GraduallySetupActivity activity;
    final RoundCornerButton button;
    final String key;
    final Step step;
    final BlackListEntity entity;

    GuideConfirmClickListener(GraduallySetupActivity activity, RoundCornerButton button, String key, Step step,
            BlackListEntity entity)
    {
        this.activity = activity;
        this.button = button;
        this.key = key;
        this.step = step;
        this.entity = entity;
    }

    public final void onClick(View v)
    {
        SafetyStewardGuideController.showStepGuide(activity, step, entity);
        PreferenceHelper.putBoolean(key, true);
        button.setHighlighted(true);
    }
}
