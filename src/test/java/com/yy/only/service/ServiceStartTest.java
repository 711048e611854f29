package com.yy.only.service;

import android.app.Application;
import android.content.Intent;

import com.yy.only.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fakeServiceBringsTheLockServiceUpInTheForeground() {
        // Creating FakeService alone must put it in the foreground and start LockScreenService
        // with an intent that names it.
        ServiceController<FakeService> fake = Robolectric.buildService(FakeService.class).create();
        assertEquals(FakeService.FOREGROUND_ID, shadowOf(fake.get()).getLastForegroundNotificationId());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());

        // The intent FakeService sent is passed on here, so the lock service gets a real start,
        // not a sticky restart.
        LockScreenService lock = Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1).get();
        // The lock service reuses FakeService's notification id, stays running, and has
        // FakeService stopped.
        assertEquals(FakeService.FOREGROUND_ID, shadowOf(lock).getLastForegroundNotificationId());
        assertFalse(shadowOf(lock).isStoppedBySelf());
        assertEquals(FakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        fake.destroy();
        // Destroying FakeService drops only its own foreground state, and the preference records
        // that foreground was set.
        assertTrue(shadowOf(fake.get()).isForegroundStopped());
        assertTrue(PreferenceHelper.getBoolean("PREFERENCE_DID_SET_SERVICE_FOREGROUND", false));
    }

    @Test
    public void aStickyRestartStopsAndComesBackThroughFakeService() {
        // A null intent is what a sticky restart delivers. The service stops itself, and
        // destroying it starts FakeService again.
        ServiceController<LockScreenService> lock = Robolectric.buildService(LockScreenService.class, null)
                .create().startCommand(0, 1);
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();
        assertEquals(FakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void daemonServiceRunsItsCommandsThenStops() {
        DaemonService daemon = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        assertFalse(shadowOf(daemon).isStoppedBySelf());
        // DaemonService stops only after delayed work on the main looper; 3 seconds covers that
        // delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(daemon).isStoppedBySelf());
    }
}
