package com.yy.only.common;

import android.content.Intent;

import com.yy.only.LockFixture;
import com.yy.only.install.ThemeManager;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LockKeyguardTest {

    private static boolean keyguardEnabled() {
        // The shadow of the application's keyguard lock tells whether the system keyguard is
        // currently enabled.
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(OnlyApplication.getInstance().keyguardLock);
        return lock.isEnabled();
    }

    @Test
    public void theSystemKeyguardIsOffWhileTheLockIsOn() {
        LockFixture.startService();
        // No keyguard lock exists until a lock theme is applied.
        assertNull(OnlyApplication.getInstance().keyguardLock);
        LockFixture.applyTextPasswordTheme("t1", "0123");
        // The theme apply posts work to the main thread, so the looper must run before checking.
        ShadowLooper.idleMainLooper();
        assertFalse(keyguardEnabled());

        PreferenceHelper.putBoolean(OnlyApplication.getInstance().getString(R.string.enable_lock_fun), false);
        // The broadcast reads the lock switch again: false turns the system keyguard back on, true
        // turns it off.
        LockFixture.broadcast("com.yy.only.ACTION_DISABLE_LOCK");
        assertTrue(keyguardEnabled());
        PreferenceHelper.putBoolean(OnlyApplication.getInstance().getString(R.string.enable_lock_fun), true);
        LockFixture.broadcast("com.yy.only.ACTION_DISABLE_LOCK");
        assertFalse(keyguardEnabled());

        ThemeManager.switchTheme("NO_THEME_ID");
        ShadowLooper.idleMainLooper();
        assertTrue(keyguardEnabled());
    }
}
