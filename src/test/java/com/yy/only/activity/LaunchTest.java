package com.yy.only.activity;

import android.app.Application;
import android.content.Intent;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.service.DaemonService;
import com.yy.only.service.FakeService;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's SplashActivity prepares the app and hands on to MyActivity after 1 s. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MakerServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = MakerServer.start(Catalog.standard(tmp.newFolder()));
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SplashActivity launch() {
        // Starts through the package's launch intent, the way the launcher does.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private int shortcuts() {
        int n = 0;
        // Counts every install-shortcut broadcast sent so far and checks that each one is named
        // after the app.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                assertEquals(app.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                n++;
            }
        }
        return n;
    }

    @Test
    public void splashPreparesTheAppAndOpensTheStoreAfterOneSecond() {
        SplashActivity splash = launch();

        assertTrue(new File(StoragePaths.getTypefaceDir()).isDirectory());
        assertTrue(new File(StoragePaths.getApkDir()).isDirectory());
        assertEquals(1, shortcuts());
        // Started services are read in the order they were started: FakeService first, then
        // DaemonService.
        assertEquals(FakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the remote switch from the maker's settings (showAppRecommend true in the catalog)
        Waits.until(() -> PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false));
        // the first-run preferences, set by the splash's worker thread
        Waits.until(() -> !PreferenceHelper.getBoolean("PREFERENCE_FIRST_INSTALLATION", true));
        assertTrue(PreferenceHelper.getBoolean(app.getString(R.string.enable_lock_fun), false));
        // The default is true, so false shows the value was written.
        assertFalse(PreferenceHelper.getBoolean(app.getString(R.string.enable_backup_password), true));

        // Nothing is started before the delay, so MyActivity must wait for the clock.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Moving the main clock 1 s runs the delayed hand-off to MyActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a second start sends no second shortcut
        launch();
        // The broadcast list keeps earlier broadcasts, so a count that stays at 1 means the second
        // start sent no shortcut.
        assertEquals(1, shortcuts());
    }
}
