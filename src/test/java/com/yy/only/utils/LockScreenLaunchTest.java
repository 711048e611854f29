package com.yy.only.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.yy.only.LockFixture;
import com.yy.only.activity.SplashActivity;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void lock() {
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        shadowOf(app).getNextStartedActivity();
    }

    private void foreground(String packageName) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 2,
                new String[] {packageName});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void theCameraOpensOverThePasswordAndLocksAgainWhenItLeaves() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE), camera);
        lock();
        foreground("com.example.camera");
        LockFixture.lockWindow().findViewById(R.id.tool_camera).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE,
                shadowOf(app).getNextStartedActivity().getAction());
        assertNull(LockFixture.lockWindow());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(LockFixture.lockWindow());
        foreground("com.example.launcher");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(LockFixture.lockWindow());
    }

    @Test
    public void aThemePickedOnThePasswordLockWaitsForTheUnlock() {
        lock();
        ThemePackageModel picked = new ThemePackageModel();
        picked.setThemeID("t2");
        LockScreenManager.getInstance().applyTheme(picked);
        assertNotNull(LockFixture.find(LockFixture.lockWindow(), app.getString(R.string.unlock_to_change_theme)));
        assertNull(shadowOf(app).getNextStartedActivity());

        LockFixture.tap(LockFixture.lockWindow(), "1", "2", "3", "4");
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(16, splash.getIntExtra("KEY_ACTION_CODE", 0));
    }
}
