package com.yy.only.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.LockFixture;
import com.yy.only.StageFixture;
import com.yy.only.Waits;
import com.yy.only.account.AccountManager;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.service.LockScreenService;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.ZipExtractor;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password set on the theme's own lock applies the theme; a reset changes the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingTest {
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
        // The storage directories must exist before install creates theme folders under them.
        StoragePaths.initDirectories();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Installs the catalog's theme package as the store's download does; returns its package model. */
    static ThemePackageModel install(File data, long serverId) {
        // The theme id is "theme" plus the server id, so 3 gives "theme3".
        String id = "theme" + serverId;
        StoragePaths.createThemeDirectories(id);
        // Unzips into the same root the store's download uses. That root depends on whether
        // external storage is mounted.
        String base = StoragePaths.isExternalStorageMounted() ? StoragePaths.getThemeDirectory()
                : StoragePaths.getAppThemeDir();
        // The package comes from the catalog, for example themes/3/package.zip.
        assertTrue(ZipExtractor.unzip(new File(data, "themes/" + serverId + "/package.zip").getPath(), base, null));
        StageModel stage = StageModel.fromFile(StoragePaths.getThemeBinFile(id));
        ThemeHelper.saveStage(ThemeManager.createTheme(stage, id));
        ThemePackageModel model = new ThemePackageModel();
        model.setThemeID(id);
        model.setServerID(serverId);
        return model;
    }

    /** Opens PasswordSettingActivity as the store does and waits for the theme and its lock to show. */
    static PasswordSettingActivity open(ThemePackageModel model, String reason) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordSettingActivity.class);
        intent.putExtra("KEY_THEME_PACKAGE_MODEL", model);
        intent.putExtra("KEY_ORIGINAL_THEME", false);
        intent.putExtra("KEY_THEME_ID", model.getThemeID());
        // This server id is what the delayed use report later carries.
        intent.putExtra("KEY_SERVER_ID", model.getServerID());
        if (reason != null) {
            intent.putExtra("REASON", reason);
        }
        PasswordSettingActivity activity = Robolectric.buildActivity(PasswordSettingActivity.class, intent).setup().get();
        // The hint view exists only after the theme and its lock are shown asynchronously.
        Waits.until(() -> activity.hintView != null);
        return activity;
    }

    static String hint(PasswordSettingActivity activity) {
        return activity.hintView.getText().toString();
    }

    /** Taps the lock's keys, each as a tap on the key showing that text. */
    static void enter(Activity activity, String keys) {
        // split("") yields one string per character, so "1234" taps "1", "2", "3" and "4".
        LockFixture.tap(activity.getWindow().getDecorView(), keys.split(""));
    }

    @Test
    public void passwordEnteredTwiceAppliesTheTheme() {
        ThemePackageModel model = install(data, 3);
        PasswordSettingActivity activity = open(model, null);
        assertEquals(app.getString(R.string.set_password_lock_password_tips), hint(activity));
        assertTrue(activity.stage.getStageView().isShown());

        // The first entry switches the hint to the confirm prompt.
        enter(activity, "1234");
        assertEquals(app.getString(R.string.comfirm_password_lock_password_tips), hint(activity));
        // a different second entry asks again
        enter(activity, "5678");
        // A mismatched confirm returns to the set prompt, not to a second confirm.
        assertEquals(app.getString(R.string.set_password_lock_password_tips), hint(activity));
        assertFalse(activity.isFinishing());

        enter(activity, "2589");
        enter(activity, "2589");
        // The finish after a matching confirm is posted, so idle about 100 ms before checking.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_THEME_APPLIED", false));
        assertEquals("theme3", ThemeManager.getAppliedThemeId());
        assertEquals("2589", ThemeManager.loadTheme("theme3").getPassword());
        assertTrue(AccountManager.getInstance().getCollectionStore().containsTheme("theme3"));

        // Applying starts the lock service with ACTION_LOCK and asks it to run in the foreground.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.yy.only.ACTION_LOCK", service.getAction());
        assertTrue(service.getBooleanExtra(LockScreenService.keyShouldStartForeground, false));

        // the use is reported to the maker's server an hour later, with the server id the store passed
        File useCount = new File(data, "themes/3/useCount");
        // After 59 minutes nothing is reported yet. One more minute completes the hour and the
        // stub server writes the file.
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertFalse(useCount.exists());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        Waits.until(useCount::exists);
    }

    @Test
    public void resetChangesTheAppliedThemesPassword() {
        ThemePackageModel model = install(data, 3);
        PasswordSettingActivity activity = open(model, null);
        enter(activity, "1111");
        enter(activity, "1111");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("1111", ThemeManager.loadTheme("theme3").getPassword());

        // REASON_RESET opens the set prompt again. The new password replaces the old one on the
        // same applied theme.
        activity = open(model, "REASON_RESET");
        assertEquals(app.getString(R.string.set_password_lock_password_tips), hint(activity));
        enter(activity, "9999");
        enter(activity, "9999");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("theme3", ThemeManager.getAppliedThemeId());
        assertEquals("9999", ThemeManager.loadTheme("theme3").getPassword());
    }

    @Test
    public void hintShowsBelowALockThatIsNotInTheLowerHalf() throws Exception {
        // DRAG_LOCK is placed mid-screen, so the hint must go below the lock, not above it.
        Catalog.theme(data, 4, ElementType.DRAG_LOCK); // in the middle of the screen
        PasswordSettingActivity activity = open(install(data, 4), null);
        // Idling lets layout finish, so the bounds and the height are real.
        ShadowLooper.idleMainLooper();
        int lockBottom = StageFixture.bounds(activity.lockElement.getElementView()).bottom;
        assertTrue(StageFixture.bounds(activity.hintView).top >= lockBottom);
        assertTrue(activity.hintView.getHeight() > 0);
    }
}
