package com.yy.only.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.yy.only.LockFixture;
import com.yy.only.StageFixture;
import com.yy.only.activity.LockScreenActivity;
import com.yy.only.diy.element.lock.TextPasswordLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    @Test
    public void screenOffShowsTheThemeLock() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        // Starting the service shows nothing; the window comes with screen off.
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        ViewGroup window = LockFixture.lockWindow();
        assertNotNull(LockFixture.find(window, "5"));
        // the keypad, narrower than its element, stands in the middle of the window
        Rect keys = StageFixture.bounds(LockFixture.find(window, TextPasswordLockView.class));
        // The left and right margins agree within 2 px.
        assertEquals(keys.left, window.getWidth() - keys.right, 2f);
        // The service also starts LockScreenActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCallOrAnAlarmHoldsTheLockBack() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        // Ringing at screen off holds the lock back; going idle shows it without a new screen-off.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(LockFixture.lockWindow());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertNotNull(LockFixture.lockWindow());

        // An alarm removes the lock, screen off shows none while it rings, and snooze brings it
        // back.
        LockFixture.broadcast("com.android.deskclock.ALARM_ALERT");
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(LockFixture.lockWindow());
        LockFixture.broadcast("com.android.deskclock.ALARM_SNOOZE");
        assertNotNull(LockFixture.lockWindow());
    }

    @Test
    public void onlyTheAppItselfQuitsTheLock() throws Exception {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockScreenService service = LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        assertNotNull(LockFixture.lockWindow());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // The quit action sent from another package is ignored.
        Context otherApp = RuntimeEnvironment.getApplication().createPackageContext("com.other.app", 0);
        otherApp.sendBroadcast(new Intent("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY"));
        ShadowLooper.idleMainLooper();
        assertNotNull(LockFixture.lockWindow());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Sent by the app itself, the quit action removes the window and the service stops itself.
        LockFixture.broadcast("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY");
        assertNull(LockFixture.lockWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Sends a phone-state change with the state extra and runs the looper so receivers get it.
     */
    private static void phone(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }
}
