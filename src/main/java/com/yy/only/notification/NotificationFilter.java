package com.yy.only.notification;

import android.app.Notification;

import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;

/**
 * 通知过滤：打开时不显示常驻通知、不可清除的通知和本应用自己的通知
 */
public final class NotificationFilter {

    private static NotificationFilter instance;

    public static synchronized NotificationFilter getInstance() {
        if (instance == null) {
            instance = new NotificationFilter();
        }
        return instance;
    }

    private NotificationFilter() {

    }

    public final void setEnabled(boolean enabled) {
        PreferenceHelper.putBoolean("PREFERENCE_NOTIFICATION_FILTER_ENABLED", enabled);
    }

    /**
     * Returns true to show the notification. With the filter off (the default) everything passes;
     * otherwise ongoing, no-clear and this app's own notifications are refused.
     */
    public final boolean accept(String packageName, Notification notification) {
        if (!PreferenceHelper.getBoolean("PREFERENCE_NOTIFICATION_FILTER_ENABLED", false)) {
            return true;
        }
        // Either flag alone is enough to refuse it.
        return (notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR)) == 0
                && !OnlyApplication.getInstance().getPackageName().equals(packageName);
    }
}
