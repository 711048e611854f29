/*
 * Builds a guide panel from inflated layouts. The constructor inflates the panel and finds its
 * step container, setTitle fills the title, each addStep appends a row showing only its detail
 * text, and getView returns the panel. The listener given at construction is reached through the
 * close button, which is wired only after a step has been added.
 */
package com.yy.only.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

public final class SettingGuideBuilder {
    private LinearLayout stepsContainer;
    private int stepIndex = 0;
    
    private  LinearLayout guideView;
    private  Context context;
    SettingGuideListener listener;

    public SettingGuideBuilder(final Context context,  SettingGuideListener listener) {
        this.context = context;
        this.listener = listener;
         guideView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.setting_guide,
                null);
        stepsContainer = (LinearLayout) guideView.findViewById(R.id.steps_container);
    }
    
    public final void setTitle(final String text){
        ((TextView)guideView.findViewById(R.id.setting_guide_title)).setText(text);
    }
   
    public final SettingGuideBuilder addStep(final String detail) {
        final LinearLayout stepContainer = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.setting_guide_step, null);
        // The step label is hidden, so only the detail text shows.
        stepContainer.findViewById(R.id.step_text).setVisibility(View.GONE);
        ((TextView)stepContainer.findViewById(R.id.step_detail)).setText(detail);
        // The close button gets a new listener on every call; until the first step it has no
        // listener from this class.
        guideView.findViewById(R.id.close_guide).setOnClickListener(new SettingGuideCloseListener(this));
        stepsContainer.addView(stepContainer);
        return this;
    }

    private final static int[] stepTextIds = new int[] {
        R.string.setting_step_one,
        R.string.setting_step_two,
        R.string.setting_step_three,
        R.string.setting_step_four,
        R.string.setting_step_five,
    };

    public final LinearLayout getView() {
        return guideView;
    }
}
