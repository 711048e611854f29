/*
 * Settings screen listing the black-list entity's permission steps, except notification steps,
 * plus a notification-permission row, each shown with a red dot while not done. Done flags come
 * from PreferenceHelper under the package name plus the step's 1-based position, the same keys the
 * step-by-step setup screen uses. On rooted devices the black list is loaded asynchronously, and
 * apps whose order is zero or less are shown in a separate list.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.only.guide.Action;
import com.yy.only.guide.BlackListEntity;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.guide.Step;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.SystemHelper;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.OptionalClickableComponentView.Type;
import com.yy.only.view.ResultCallback;
import com.yy.only.view.SafetyStewardListView;

import java.util.ArrayList;
import java.util.List;

public class LockScreenGuardSetActivity extends BasicActivity {
    SafetyStewardListView stewardListView;
    private List<BlackListEntity> ignoredApps = new ArrayList<BlackListEntity>();
    /**
     * Filled by showOtherApps, which adds to it without clearing it first.
     */
    List<BlackListEntity> otherAppEntities = new ArrayList<BlackListEntity>();

    static void openFeedback(LockScreenGuardSetActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        intent.putExtra("KEY_OF_SPINNER_INDEX", 3);
        activity.startActivity(intent);
        // Closes this screen after opening feedback, so back from feedback does not return here.
        activity.finish();
    }

    // Lists only the apps without a positive order.
    static void showOtherApps(LockScreenGuardSetActivity activity, List<BlackListEntity> list) {
        // A null or empty list adds nothing, but visibility is still updated from what the list
        // already holds.
        if (list != null && list.size() > 0) {
            for (BlackListEntity entity : list) {
                Log.d("test", "app order is: " + entity.getOrder());
                // An order of 0 or below is listed; an order of 2, for example, is skipped.
                if (entity.getOrder() <= 0) {
                    activity.otherAppEntities.add(entity);
                }
            }
        }
        if (activity.otherAppEntities.size() > 0) {
            activity.findViewById(R.id.id_foot_hint).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.other_app_title).setVisibility(View.VISIBLE);
            activity.stewardListView.setVisibility(View.VISIBLE);
            activity.stewardListView.setBlackList(activity.otherAppEntities);
        } else {
            activity.findViewById(R.id.other_app_title).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saftysteword_layout);
        stewardListView = (SafetyStewardListView) findViewById(R.id.other_app_list);

        findViewById(R.id.feed_back).setOnClickListener(new GuardSetFeedbackClickListener(this));

        // The other-app list is only loaded on rooted devices; elsewhere its title is hidden.
        if (SystemHelper.isRooted()) {
            SafetyStewardGuideController.loadBlackListAsync(new GuardSetBlackListCallback(this));
        } else {
            findViewById(R.id.other_app_title).setVisibility(View.GONE);
        }

        if (SafetyStewardGuideController.getBlackListEntity() != null) {
            BlackListEntity entity = SafetyStewardGuideController.getBlackListEntity();
            if (entity != null && entity.mCurrentScene != null) {
                List<Step> steps = entity.mCurrentScene.getSteps();
                for (int i = 0; i < steps.size(); i++) {
                    Step step = steps.get(i);
                    if (step.getAction() != Action.ACTION_SETUP_NOTIFYCATION.ordinal()) {
                        // i + 1 counts skipped notification steps too, so each key matches the
                        // step's position in the scene rather than its row.
                        String key = entity.getPackageName() + (i + 1);
                        // The red dot shows while the step's done flag is false or missing.
                        addOptionalItem(new PermissionGuideCallback(this, key, step, entity),
                                step.getTitle(), step.getSummary(), !PreferenceHelper.getBoolean(key, false));
                    }
                }
            }
        }

        boolean isNotificationSet = PreferenceHelper.getBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false);
        // Stores the flag once the system reports notification access is on; a stored true is
        // never reset here.
        if (!isNotificationSet && NotificationTracker.isNotificationAccessEnabled()) {
            PreferenceHelper.putBoolean("KEY_OF_NOTIFICATION_SET_STATUS", true);
            isNotificationSet = true;
        }
        addOptionalItem(new NotificationPermissionCallback(this), getString(R.string.open_notifycation_permission),
                getString(R.string.diy_notify_disappear_summary), !isNotificationSet);
    }

    /**
     * value controls the red dot, so callers pass true for items not yet done.
     */
    private void addOptionalItem(ResultCallback listener, String title, String content, boolean value) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.option_container);
        OptionalClickableComponentView childView = new OptionalClickableComponentView(this, Type.SHARP, title, content);
        childView.setShowRedDot(value);
        childView.setListener(listener);
        linearLayout.addView(childView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stewardListView = null;
        ignoredApps.clear();
        ignoredApps = null;
        otherAppEntities.clear();
        otherAppEntities = null;
    }
}
