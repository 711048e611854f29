package com.yy.only.notification;

import com.yy.only.storage.PreferenceHelper;

/**
 * 通知收集开关：应用主题后打开，打开时通知服务把新通知交给 NotificationTracker
 */
public final class NotificationMonitor {

    private static NotificationMonitor instance;

    public static synchronized NotificationMonitor getInstance() {
        if (instance == null) {
            instance = new NotificationMonitor();
        }
        return instance;
    }

    private NotificationMonitor() {

    }

    /**
     * Stored in preferences, so the switch survives restarts; isEnabled reads false until it is
     * set.
     */
    public final void setEnabled(boolean enabled) {
        PreferenceHelper.putBoolean("PREFERENCE_NOTIFICATION_MONITOR_ENABLED", enabled);
    }

    public final boolean isEnabled() {
        return PreferenceHelper.getBoolean("PREFERENCE_NOTIFICATION_MONITOR_ENABLED", false);
    }
}
