/*
 * Counts provider rows that match a selection and are newer than a reset time, and reports changes
 * to NotificationTracker. register observes the URI and its descendants. Each onChange re-queries
 * and stores the new row count only if it differs, and clear moves the reset time to now and
 * zeroes the count.
 */
package com.yy.only.notification;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.yy.only.common.OnlyApplication;

/**
 * 监听一个内容提供者，数出上次清空后新到的条目（短信、未接来电）
 */
final class NewItemCounter extends ContentObserver {

    private final Uri uri;
    private final String selection;
    private ContentResolver resolver;
    /**
     * The reset time starts at construction, so rows that already exist are not counted before the
     * first clear.
     */
    private long since = System.currentTimeMillis();
    private int count = 0;

    NewItemCounter(Uri uri, String selection) {
        // Binding the observer to a main-looper handler delivers onChange on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.uri = uri;
        this.selection = selection;
    }

    final void register() {
        // Unregistering first means a second register call still leaves exactly one registration.
        unregister();
        try {
            resolver = OnlyApplication.getInstance().getContentResolver();
            resolver.registerContentObserver(uri, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void unregister() {
        if (resolver != null) {
            resolver.unregisterContentObserver(this);
            resolver = null;
        }
    }

    final synchronized int getCount() {
        return count;
    }

    final void clear(boolean notify) {
        synchronized (this) {
            // The time and the count change together under the lock, so getCount never sees a new
            // time paired with an old count.
            since = System.currentTimeMillis();
            count = 0;
        }
        if (notify) {
            NotificationTracker.getInstance().notifyChanged();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // Starting from the current count means a failed or null query keeps the count and
        // triggers no notification.
        int newCount = count;
        Cursor cursor = null;
        try {
            cursor = OnlyApplication.getInstance().getContentResolver().query(uri, new String[]{"_id"},
                    selection, new String[]{String.valueOf(since)}, null);
            if (cursor != null) {
                newCount = cursor.getCount();
            }
        } catch (Exception e) {
            // 没有读短信/通话记录的权限
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Listeners hear only real changes: after a clear at time T, two matching rows dated after
        // T move the count from 0 to 2 once, and later calls that still return 2 stay silent.
        if (newCount != count) {
            synchronized (this) {
                count = newCount;
            }
            NotificationTracker.getInstance().notifyChanged();
        }
    }
}
