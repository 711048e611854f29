package com.yy.only.service;

import android.content.Intent;
import android.view.ViewGroup;

import com.yy.only.LockFixture;
import com.yy.only.activity.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    @Test
    public void screenOffShowsTheThemeLock() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        ViewGroup window = LockFixture.lockWindow();
        assertNotNull(window);
        assertNotNull(LockFixture.find(window, "5"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
    }
}
