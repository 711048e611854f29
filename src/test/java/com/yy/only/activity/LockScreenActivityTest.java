package com.yy.only.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.yy.only.Catalog;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.Waits;
import com.yy.only.install.ThemeManager;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LockScreenManager;
import com.yy.only.utils.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen's host activity; a theme picked on the lock screen reaches the main screen and is applied. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MakerServer server;
    private File data;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
        // The storage folders must exist before a theme is installed and applied.
        StoragePaths.initDirectories();
        // a slide-lock theme (no password) applied, then the screen goes off: the lock screen shows
        PasswordSettingTest.install(data, 2);
        // Theme 2 uses slide lock, so no password is given.
        ThemeManager.applyTheme("theme2", "");
        ThemeManager.switchTheme("theme2");
        // This starts LockScreenActivity. start() picks it up as the next started activity.
        LockScreenManager.getInstance().showLockScreen();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private LockScreenActivity start() {
        // Fails early if the last thing started was not the lock screen.
        Intent intent = MainScreenTest.nextStarted(app);
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    @Test
    public void shownOverTheKeyguardWithFailureTipsAfterOneSecond() {
        LockScreenActivity activity = start();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        View tips = activity.findViewById(R.id.lock_screen_fail_tips);
        // The failure tips stay hidden until the 1 s delay runs on the main clock.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        // Back is ignored on the lock screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, tips.getVisibility());
        activity.findViewById(R.id.lock_screen_report).performClick();
        assertEquals(LockScreenGuardSetActivity.class.getName(), MainScreenTest.nextStarted(app).getComponent().getClassName());
        activity.findViewById(R.id.lock_screen_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), MainScreenTest.nextStarted(app).getComponent().getClassName());

        app.sendBroadcast(new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY"));
        // The receiver runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // once unlocked, a lock screen activity started late finishes at once
        LockScreenManager.getInstance().dismissLockScreen("NORMAL_UNLOCK");
        // After the unlock, a lock screen activity that starts later finishes during its own
        // setup.
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class).setup().get().isFinishing());
    }

    @Test
    public void themePickedOnTheLockScreenIsApplied() {
        start();
        // The store is already running before the theme is picked, so both the fresh store and the
        // running store can be checked.
        ActivityController<MyActivity> store = Robolectric.buildActivity(MyActivity.class).setup();
        ThemePackageModel picked = PasswordSettingTest.install(data, 3);
        LockScreenManager.getInstance().applyTheme(picked);

        // A theme picked on the lock screen goes through SplashActivity, which carries the request
        // on to the store.
        Intent splash = MainScreenTest.nextStarted(app);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // a store started afresh applies it too
        MyActivity fresh = MainScreenTest.openStore(app, splash);
        Intent main = fresh.getIntent();
        assertEquals(16, main.getIntExtra("KEY_ACTION_CODE", 0));
        ShadowLooper.idleMainLooper();
        // The store asks for the theme to be applied through an activity started for a result.
        assertEquals("theme3", shadowOf(fresh).getNextStartedActivityForResult().intent.getStringExtra("KEY_THEME_ID"));

        // the running store is brought to the front with the picked theme
        store.newIntent(main);
        ShadowLooper.idleMainLooper();
        Intent apply = shadowOf(store.get()).getNextStartedActivityForResult().intent;
        assertEquals(PasswordSettingActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("theme3", apply.getStringExtra("KEY_THEME_ID"));
        assertEquals(3, apply.getLongExtra("KEY_SERVER_ID", -1));
    }

    @Test
    public void themeNotDownloadedYetIsDownloadedByTheStoreThenApplied() throws Exception {
        start();
        // the quick change's theme, as the server lists it: not on this device yet
        String json;
        // The request goes through the proxy to MakerServer, which answers with the catalog's
        // theme list.
        try (java.io.InputStream in = new java.net.URL(
                "http://themes.example/resourcePackage/getThemeList.do?type=-1&index=0&count=10").openStream()) {
            json = new String(in.readAllBytes(), "UTF-8");
        }
        ThemePackageModel picked = null;
        for (ThemePackageModel model : LolboxApi.parseThemePackages(new JSONObject(json), null)) {
            // Server id 1 is a listed theme that is not installed. If nothing matches, picked
            // stays null and the next line fails.
            if (model.getServerID() == 1) {
                picked = model;
            }
        }
        assertFalse(new File(StoragePaths.getThemePackageFile(picked.getThemeID())).exists());
        LockScreenManager.getInstance().applyTheme(picked);
        Intent splash = MainScreenTest.nextStarted(app);
        // The store is built directly from the splash's extras, skipping the splash's 1 s delay.
        Intent main = new Intent(app, MyActivity.class).putExtras(splash.getExtras());

        MyActivity store = Robolectric.buildActivity(MyActivity.class, main).setup().get();
        Intent[] apply = new Intent[1];
        // Drains started activities until PasswordSettingActivity shows up, ignoring others. The
        // one-slot array lets the lambda keep it.
        Waits.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PasswordSettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                apply[0] = next;
            }
            return apply[0] != null;
        });
        assertEquals(picked.getThemeID(), apply[0].getStringExtra("KEY_THEME_ID"));
        // The theme can be loaded only once the store has downloaded its package.
        assertTrue(ThemeManager.getInstance().loadTheme(picked.getThemeID()).getStageModel() != null);
    }
}
