/*
 * Shows a numbered list of setup-step buttons for one entity's current scene, taking the entity
 * either from the current entity (scene type -100) or from the black-list entity held by
 * SafetyStewardGuideController. Each step's done flag is stored in PreferenceHelper under the
 * package name plus the step's 1-based index, and buttons are highlighted from those flags. On the
 * black-list path an extra notification-permission button may be appended, and the back key opens
 * an exit dialog instead of closing. Static helpers take the activity and read its package-private
 * fields to check completion, report the guide event and send a continue broadcast.
 */
package com.yy.only.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.guide.Action;
import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.guide.Step;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.report.EventReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.MessageDialogBuilder;
import com.yy.only.view.RoundCornerButton;

import java.util.HashMap;
import java.util.List;

public class GraduallySetupActivity extends Activity {
    /**
     * Stays null when the scene type is not -100 and no black-list entity exists; areAllStepsSet
     * then reports the setup as complete.
     */
    BlackListEntity entity;
    /**
     * Read from the intent; only the value 257 makes sendContinueBroadcast send anything.
     */
    int needNotify;
    /**
     * Set on the black-list path and cleared again in addStepButtons when notification access is
     * already on, so once the buttons are built it is true only if the notification step was
     * offered.
     */
    boolean fromSafetyGuide;
    /**
     * Decides whether onBackPressed closes the screen or shows the exit dialog instead.
     */
    boolean allowBackExit;

    // Notification steps are skipped; the notification permission only counts when it was offered.
    static boolean areAllStepsSet(GraduallySetupActivity activity) {
        BlackListEntity entity = activity.entity;
        if (entity == null || entity.mCurrentScene == null) {
            return true;
        }
        List<Step> steps = entity.mCurrentScene.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            // The key uses i + 1 to match the 1-based keys built in addStepButtons, so the step at
            // i = 0 for package "pkg" is checked under "pkg1".
            if (steps.get(i).getAction() != Action.ACTION_SETUP_NOTIFYCATION.ordinal()
                    && !PreferenceHelper.getBoolean(entity.getPackageName() + (i + 1), false)) {
                return false;
            }
        }
        if (activity.fromSafetyGuide) {
            return PreferenceHelper.getBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false);
        }
        return true;
    }

    static void reportGuideEvent(GraduallySetupActivity activity) {
        if (activity.entity != null) {
            HashMap<String, String> map = new HashMap<>();
            // On MIUI the reported value holds the device, the scene keys and the real app name;
            // on other devices it holds the package name and the real app name.
            if (SafetyStewardGuideController.Device.DEVICE_MIUI.toString().equals(activity.entity.getDevice())) {
                map.put("packageName", String.format("%1s_%2s[%3s]", activity.entity.getDevice(),
                        activity.entity.mCurrentScene.getKeys(), activity.entity.mRealAppName));
            } else {
                map.put("packageName",
                        String.format("%1s[%2s]", activity.entity.getPackageName(), activity.entity.mRealAppName));
            }
            EventReporter.reportEventWithParams("saftystewardguide", map);
        }
    }

    static void sendContinueBroadcast(GraduallySetupActivity activity) {
        if (activity.needNotify == 257) {
            activity.sendBroadcast(new Intent("ACTION_LOCK_SCREEN_CONTINUE"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradualy_setup_layout);
        // A missing extra gives 0, which takes the black-list branch rather than the -100 branch.
        int sceneType = getIntent().getIntExtra("KEY_OF_SCENE_TYPE", 0);
        needNotify = getIntent().getIntExtra("KEY_OF_NEED_NOTIFY", 0);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        if (sceneType == -100) {
            fromSafetyGuide = false;
            allowBackExit = true;
            entity = SafetyStewardGuideController.getCurrentEntity();
            addStepButtons(entity, linearLayout);
        } else if (SafetyStewardGuideController.getBlackListEntity() != null) {
            fromSafetyGuide = true;
            allowBackExit = false;
            entity = SafetyStewardGuideController.getBlackListEntity();
            addStepButtons(entity, linearLayout);
        }

        String content = getString(R.string.improve_hint_text);
        TextView textView = (TextView) findViewById(R.id.feedback);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#49b3ff"));
        // Colors the two characters that end four places before the end of the hint; for a
        // 20-character string that is indices 14 and 15. The string must be at least six
        // characters long or setSpan throws.
        builder.setSpan(foregroundColorSpan, content.length() - 6, content.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setOnClickListener(new GraduallySetupFeedbackClickListener(this));

        TextView nextTextView = (TextView) findViewById(R.id.set_over);
        nextTextView.setOnClickListener(new GraduallySetupNextClickListener(this));
    }

    final void showExitDialog() {
        MessageDialogBuilder msgBuilder = new MessageDialogBuilder(this);
        msgBuilder.setCancelableOnTouchOutside(true).alignMessageLeft()
                .setMessage(getString(R.string.content_of_set_hint))
                .setPositiveButton(getString(R.string.button_aready_set), new FinishSetupListener(this))
                .setNegativeButton(getString(R.string.button_continue_set), new DismissDialogListener(this));
        msgBuilder.getDialog().show();
    }

    private void addStepButtons(BlackListEntity entity, LinearLayout linearLayout) {
        if (entity != null && entity.mCurrentScene != null) {
            TextView textView = (TextView) findViewById(R.id.title);
            textView.setText(entity.getAppName());
            List<Step> steps = entity.mCurrentScene.getSteps();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(60.0F));
            params.leftMargin = DisplayUtils.dpToPx(15.0F);
            params.rightMargin = DisplayUtils.dpToPx(15.0F);
            params.topMargin = DisplayUtils.dpToPx(10.0F);
            // Starts at 1 so the button numbers and preference keys line up with the i + 1 keys
            // read in areAllStepsSet.
            int index = 1;
            for (Step step : steps) {
                String key = entity.getPackageName() + index;
                RoundCornerButton button = createStepButton(step, index, key);
                button.setOnClickListener(new GuideConfirmClickListener(this, button, key, step, entity));
                linearLayout.addView(button, params);
                index++;
            }
            if (fromSafetyGuide) {
                if (!NotificationTracker.isNotificationAccessEnabled()) {
                    Step step = new Step();
                    step.setTitle(getString(R.string.open_notification_permission));
                    step.setSummary(getString(R.string.open_notification_permission_desc));
                    RoundCornerButton button = createStepButton(step, index, "KEY_OF_NOTIFICATION_SET_STATUS");
                    button.setHighlighted(PreferenceHelper.getBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false));
                    button.setOnClickListener(new NotificationGuideClickListener(this, button));
                    linearLayout.addView(button, params);
                } else {
                    // Clearing the flag here stops areAllStepsSet from requiring the notification
                    // preference when access is already granted.
                    fromSafetyGuide = false;
                }
            }
        } else {
            // No entity or scene means there is nothing to set up, so the screen closes.
            finish();
        }
    }

    private RoundCornerButton createStepButton(Step step, int index, String key) {
        RoundCornerButton button = new RoundCornerButton(this);
        button.setBackgroundResource(R.drawable.round_corner_button_bg);
        button.setTitle(step.getTitle());
        button.setSubtitle(step.getSummary());
        button.setNumber(index);
        button.setHighlighted(PreferenceHelper.getBoolean(key, false));
        return button;
    }

    @Override
    public void onBackPressed() {
        // On the black-list path leaving needs the dialog's confirmation; on the -100 path back
        // behaves normally.
        if (!allowBackExit) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
