/*
 * Keeps the newest-first list of lock-screen notifications and tells listeners when that list, or
 * the missed-call and SMS counts, change. NotificationCollectorService calls post and remove,
 * while NewItemCounter and clear call notifyChanged. The item list is guarded by this object's
 * lock, and listener callbacks are delivered on the main thread.
 */
package com.yy.only.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.yy.only.common.OnlyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏要显示的通知（通知栏、未接来电、新短信）
 */
public final class NotificationTracker {

    private static NotificationTracker instance;
    private final ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
    private final ArrayList<NotificationChangeListener> listeners = new ArrayList<NotificationChangeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NotificationTracker getInstance() {
        if (instance == null) {
            instance = new NotificationTracker();
        }
        return instance;
    }

    private NotificationTracker() {

    }

    /**
     * 是否已允许本应用读取通知
     */
    public static boolean isNotificationAccessEnabled() {
        Context context = OnlyApplication.getInstance();
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        // The setting lists enabled listener components; a match on this package name followed by
        // a slash finds any listener component of this app.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }

    public final synchronized List<NotificationItem> getNotifications() {
        // Returns a copy, so callers can iterate while posts and removals change the list.
        return new ArrayList<NotificationItem>(items);
    }

    final void post(String key, String packageName, CharSequence title, CharSequence text, long when) {
        synchronized (this) {
            // Removing first keeps one item per key, and inserting at index 0 puts the latest post
            // first.
            removeItem(key);
            items.add(0, new NotificationItem(key, packageName, title, text, when));
        }
        notifyChanged();
    }

    final void remove(String key) {
        boolean removed;
        synchronized (this) {
            removed = removeItem(key);
        }
        // Removing a key that was never stored, such as one filtered out when posted, notifies no
        // one.
        if (removed) {
            notifyChanged();
        }
    }

    /**
     * The caller must hold the lock; stopping at the first match is enough because post keeps keys
     * unique.
     */
    private boolean removeItem(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).key.equals(key)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    public final void clear() {
        synchronized (this) {
            items.clear();
        }
        notifyChanged();
    }

    public final void addListener(NotificationChangeListener listener) {
        // Duplicates are ignored, so a listener added twice is still called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(NotificationChangeListener listener) {
        listeners.remove(listener);
    }

    final void notifyChanged() {
        // Off the main thread, the call posts itself to the main looper and returns, so listeners
        // only ever run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged();
                }
            });
            return;
        }
        // Iterating over a copy lets a listener add or remove listeners during its own callback.
        for (NotificationChangeListener listener : new ArrayList<NotificationChangeListener>(listeners)) {
            listener.onNotificationsChanged();
        }
    }
}
