package com.yy.only.lockscreen.secondscreen.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;

import com.yy.only.install.ThemeManager;
import com.yy.only.lockscreen.secondscreen.tools.FlashTorchSurface;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Collections;

import static com.yy.only.lockscreen.secondscreen.view.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The panel's flashlight; its camera button, an app opened over the lock (LockScreenManager.launchActivityWhenLocked). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FlashlightCameraTest {

    /**
     * Turns the torch on, then off, and checks that a new lock after a theme change shows it off.
     */
    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        LockScreenRootView root = lock("");
        ToolPanel panel = openPanel(root);
        View flash = panel.findViewById(R.id.line_2).findViewById(R.id.tool_flashlight);
        FlashTorchSurface surface = find(panel, FlashTorchSurface.class);

        tap(root, flash);
        assertTrue(flash.isSelected());
        // the window system creates the torch's 1x1 surface (Robolectric's surfaces are never created by themselves)
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The mode is read back from camera 0's parameters, not from the view's selected state.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());

        // The second tap turns it off without any surface callback.
        tap(root, flash);
        assertFalse(flash.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(0).getParameters().getFlashMode());

        // left on, then the theme changes: the next lock's panel shows the torch off, as it is
        tap(root, flash);
        // Back closes the panel before the slide lock is dragged open.
        back(root);
        unlock(root);
        ThemeManager.applyTheme("local1", "");
        root = screenOff();
        // Looked up again from the new root; flash belongs to the window that was unlocked.
        assertFalse(root.findViewById(R.id.line_2).findViewById(R.id.tool_flashlight).isSelected());
    }

    @Test
    public void cameraOpensOverTheLockAndLocksAgainWhenItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // An activity for the secure still-image intent, so the camera button has something to
        // start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.SecureCamera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE), camera);
        // The camera's process is reported in front; while it is, the lock stays away.
        ActivityManager.RunningAppProcessInfo cameraProcess = new ActivityManager.RunningAppProcessInfo(
                "com.android.camera", 2, new String[] {"com.android.camera"});
        cameraProcess.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(cameraProcess));

        // With a password set, the camera still opens, through the secure intent.
        LockScreenRootView root = lock("1234");
        ToolPanel panel = openPanel(root);
        tap(root, panel.findViewById(R.id.line_2).findViewById(R.id.tool_camera));
        // The shadow application only records the start; no camera activity runs.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE, started.getAction());
        // The lock window is removed as soon as the camera starts.
        assertNull(window());

        // Three seconds later the camera is still in front, so the lock does not come back.
        idle(3000);
        assertNull(window());

        // the camera is closed: the launcher is in front again
        ActivityManager.RunningAppProcessInfo home = new ActivityManager.RunningAppProcessInfo(
                "com.android.launcher", 3, new String[] {"com.android.launcher"});
        home.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(home));
        // Within 1.5 s of the launcher coming to the front, the lock window is shown again.
        idle(1500);
        assertNotNull(window());
    }
}
