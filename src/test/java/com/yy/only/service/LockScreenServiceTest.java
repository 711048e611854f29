package com.yy.only.service;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.yy.only.LockFixture;
import com.yy.only.activity.LockScreenActivity;
import com.yy.only.activity.LockScreenGuardSetActivity;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    @Before
    @After
    public void unlock() {
        LockFixture.reset();
    }

    @Test
    public void screenOffShowsTheThemeLock() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNotNull(LockFixture.find(LockFixture.lockWindow(), "5"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 浮窗失败时露出的提示：1 秒后显示，“设置”打开锁屏权限设置
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View report = activity.findViewById(R.id.lock_screen_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        assertEquals(LockScreenGuardSetActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenActivityOutOfTheLockFinishes() {
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aCallOrAnAlarmHoldsTheLockBack() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(LockFixture.lockWindow());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertNotNull(LockFixture.lockWindow());

        LockFixture.broadcast("com.android.deskclock.ALARM_ALERT");
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast("com.android.deskclock.ALARM_SNOOZE");
        assertNotNull(LockFixture.lockWindow());
    }

    private static void phone(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }
}
