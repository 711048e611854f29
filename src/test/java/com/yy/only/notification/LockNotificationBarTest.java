package com.yy.only.notification;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;

import com.yy.only.LockFixture;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LockNotificationBarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An unread, new row of the given type, dated a minute ahead of now; the looper then runs so
     * observers see the change.
     */
    private void insert(Uri uri, int type) {
        ContentValues row = new ContentValues();
        row.put("type", type);
        row.put("read", 0);
        row.put("new", 1);
        row.put("date", System.currentTimeMillis() + 60000);
        app.getContentResolver().insert(uri, row);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Flags are added to those the builder set; posted at time 1000 for this process's user.
     */
    private static StatusBarNotification posted(String pkg, int id, String title, String text, int flags) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setContentTitle(title).setContentText(text).build();
        n.flags |= flags;
        return new StatusBarNotification(pkg, pkg, id, null, 1000, 1, n, Process.myUserHandle(), null, 0);
    }

    @Test
    public void missedCallsSmsAndNotificationsShowOnTheLockUntilTheNextLock() {
        // Each authority gets its own provider instance and its own table.
        Robolectric.setupContentProvider(RowsProvider.class, "sms");
        Robolectric.setupContentProvider(RowsProvider.class, CallLog.AUTHORITY);
        assertFalse(NotificationTracker.isNotificationAccessEnabled());
        // Notification access is read from this secure setting as package/class.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
        assertTrue(NotificationTracker.isNotificationAccessEnabled());
        // Created but never bound; notifications are handed to it directly.
        NotificationCollectorService listener = Robolectric.buildService(NotificationCollectorService.class).create().get();
        NotificationMonitor.getInstance().setEnabled(true);
        NotificationFilter.getInstance().setEnabled(true);

        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        insert(Uri.parse("content://sms"), 1);
        insert(CallLog.Calls.CONTENT_URI, CallLog.Calls.MISSED_TYPE);
        // An answered call; only the missed one is counted.
        insert(CallLog.Calls.CONTENT_URI, CallLog.Calls.INCOMING_TYPE);
        listener.onNotificationPosted(posted("com.example.chat", 1, "Tom", "hi", 0));
        // Ongoing, so it is left off the lock.
        listener.onNotificationPosted(posted("com.example.music", 2, "Song", "playing", Notification.FLAG_ONGOING_EVENT));
        ShadowLooper.idleMainLooper();
        ViewGroup window = LockFixture.lockWindow();
        assertNotNull(LockFixture.find(window, app.getString(R.string.notification_new_sms, 1)));
        assertNotNull(LockFixture.find(window, app.getString(R.string.notification_missed_calls, 1)));
        assertNotNull(LockFixture.find(window, "Tom: hi"));
        assertNull(LockFixture.find(window, "Song: playing"));

        // The password unlocks; the next lock shows none of the earlier items.
        LockFixture.tap(window, "0", "1", "2", "3");
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        window = LockFixture.lockWindow();
        assertNull(LockFixture.find(window, "Tom: hi"));
        assertNull(LockFixture.find(window, app.getString(R.string.notification_new_sms, 1)));

        LockFixture.tap(window, "0", "1", "2", "3");
        // With the permission preference off, new notifications stay off the lock.
        PreferenceHelper.putBoolean(app.getString(R.string.allow_notification_permission), false);
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        listener.onNotificationPosted(posted("com.example.chat", 1, "Tom", "hi", 0));
        ShadowLooper.idleMainLooper();
        assertNull(LockFixture.find(LockFixture.lockWindow(), "Tom: hi"));
    }
}
