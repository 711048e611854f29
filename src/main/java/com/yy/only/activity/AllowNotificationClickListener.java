/*
 * When the user confirms the allow-notification dialog, this listener checks whether notification
 * access is on. If it is off, it shows the permission guide. If it is on, it records consent in
 * preferences.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

final class AllowNotificationClickListener implements DialogInterface.OnClickListener
{
    final BaseThemeActivity activity;

    AllowNotificationClickListener(BaseThemeActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed in both branches. The preference is written only when access is
        // already enabled, so a user sent to the guide still has no stored consent.
        if (!NotificationTracker.isNotificationAccessEnabled())
        {
            SafetyStewardGuideController.showNotifyPermissionGuide(activity);
            dialog.dismiss();
        }
        else
        {
            // The preference key is the localized string resource, not a fixed literal.
            PreferenceHelper.putBoolean(activity.getString(R.string.allow_notification_permission), true);
            dialog.dismiss();
        }
    }
}
