/*
 * Turns posted status-bar notifications into NotificationTracker entries and removes them again
 * when the system removes them. Posting and removal both build the key with keyOf, so a repost
 * with the same package, id and tag replaces the earlier entry. Posts are dropped when the monitor
 * is disabled or the filter rejects the package.
 */
package com.yy.only.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * 通知使用权服务：把新通知交给 NotificationTracker
 */
public class NotificationCollectorService extends NotificationListenerService {

    static String keyOf(StatusBarNotification sbn) {
        // A null tag becomes the text null; package com.x with id 7 and no tag gives com.x:7:null.
        return sbn.getPackageName() + ":" + sbn.getId() + ":" + sbn.getTag();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null || !NotificationMonitor.getInstance().isEnabled()
                || !NotificationFilter.getInstance().accept(sbn.getPackageName(), notification)) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        // tickerText stands in only when the expanded text is missing.
        if (text == null) {
            text = notification.tickerText;
        }
        // A notification with neither title nor text adds nothing.
        if (title == null && text == null) {
            return;
        }
        NotificationTracker.getInstance().post(keyOf(sbn), sbn.getPackageName(), title, text,
                notification.when);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationTracker.getInstance().remove(keyOf(sbn));
    }
}
