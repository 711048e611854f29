package com.yy.only.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.only.LockFixture;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.BackupPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupPinTest {

    /**
     * Theme password 0123, so 5678 always misses. The first three misses must not open the backup
     * pad; the fourth decides what shows.
     */
    private static ViewGroup lockAndMissFourTimes() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        ViewGroup window = LockFixture.lockWindow();
        for (int i = 0; i < 3; i++) {
            LockFixture.tap(window, "5", "6", "7", "8");
            assertNull(LockFixture.find(window, BackupPasswordDialog.class));
        }
        LockFixture.tap(window, "5", "6", "7", "8");
        return window;
    }

    @Test
    public void theSavedPinUnlocksAfterFourWrongTries() {
        Application app = RuntimeEnvironment.getApplication();
        // With a backup PIN of 4321 saved before locking, the fourth miss opens the backup pad
        // instead of the tips.
        app.getSharedPreferences("PREFERENCE_BACKUP_PASSWORD", Context.MODE_PRIVATE).edit()
                .putString("PREFERENCE_KEY_BACKUP_PASSWORD", "4321").commit();
        ViewGroup window = lockAndMissFourTimes();
        BackupPasswordDialog pad = LockFixture.find(window, BackupPasswordDialog.class);
        assertNotNull(LockFixture.find(pad, app.getString(R.string.set_backup_password_tips_02)));

        LockFixture.tap(pad, "1", "1", "1", "1");
        // A wrong backup PIN shows a mismatch message and keeps the lock. After 500 ms the prompt
        // comes back.
        assertNotNull(LockFixture.find(pad, app.getString(R.string.backup_password_not_match)));
        assertNotNull(LockFixture.lockWindow());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(LockFixture.find(pad, app.getString(R.string.set_backup_password_tips_02)));

        LockFixture.tap(pad, "4", "3", "2", "1");
        // The saved backup PIN removes the lock window and clears the locked state.
        assertNull(LockFixture.lockWindow());
        assertFalse(LockScreenManager.getInstance().isLocked());
    }

    @Test
    public void withoutAPinTheTipsShow() {
        lockAndMissFourTimes();
        // Without a saved backup PIN, the fourth miss shows a popup of tips and the lock stays.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNotNull(LockFixture.lockWindow());
    }
}
