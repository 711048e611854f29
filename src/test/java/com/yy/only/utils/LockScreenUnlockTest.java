package com.yy.only.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.yy.only.LockFixture;
import com.yy.only.activity.LockScreenActivity;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenUnlockTest {
    /**
     * Shadows of every MediaPlayer created, used to check whether the unlock sound played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The theme's lock shown on screen off, with LockScreenActivity started as Android starts it. */
    private LockScreenActivity lock() {
        // Every media source reports a 500 ms duration with no preparation delay, so players can
        // prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        LockFixture.applyTextPasswordTheme("t1", "0123");
        LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        // Screen off starts LockScreenActivity, and here it is built from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
    }

    @Test
    public void thePasswordUnlocksAndAWrongOneIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenActivity activity = lock();
        ViewGroup window = LockFixture.lockWindow();
        LockFixture.tap(window, "5", "6", "7", "8");
        // A wrong password keeps the lock window and shows an error toast.
        assertNotNull(LockFixture.lockWindow());
        assertEquals(app.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(LockScreenManager.getInstance().isLocked());

        LockFixture.tap(window, "0", "1", "2", "3");
        // The unlock completes after a delay; 200 ms is enough for the window to go.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(LockFixture.lockWindow());
        assertFalse(LockScreenManager.getInstance().isLocked());
        assertTrue(activity.isFinishing());
        // Unlocking vibrates for 100 ms and starts the newest player.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void noVibrationNorSoundWhenTheyAreOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The effect switches are keyed by string resources.
        PreferenceHelper.putBoolean(app.getString(R.string.vibrate_effect), false);
        PreferenceHelper.putBoolean(app.getString(R.string.sound_effect), false);
        lock();
        LockFixture.tap(LockFixture.lockWindow(), "0", "1", "2", "3");
        assertNull(LockFixture.lockWindow());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // With sound off, no MediaPlayer is created at all.
        assertTrue(players.isEmpty());
    }
}
