package com.yy.only.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.LockFixture;
import com.yy.only.Waits;
import com.yy.only.ad.model.AppModel;
import com.yy.only.install.AppInstallManager;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's buttons, the score dialog, back with the exit recommendation, the notification prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MakerServer server;
    private File data;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test builds its own catalog in a fresh folder, so remote switches set by one test
        // never reach another.
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Consumes the next started activity. It fails with a message instead of a null pointer when
     * nothing was started.
     */
    static Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** Launches as the launcher does; returns the MyActivity that the splash starts. */
    static MyActivity openStore(Application app) {
        return openStore(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the splash with intent; returns the MyActivity that it starts. */
    static MyActivity openStore(Application app, Intent intent) {
        // The splash starts MyActivity only later, so wait until it is queued before taking it.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Waits.untilLater(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        // MyActivity is built from the intent the splash sent, so any extras it added arrive too.
        return Robolectric.buildActivity(MyActivity.class, next).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs the dismiss and start that the click posted before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsOpensLockSettingsAndDiyFollowsTheRemoteSwitch() throws Exception {
        MyActivity activity = openStore(app);
        // The first open fetches the remote switch into preferences. Only the second open shows
        // the screen that reads the stored value.
        Waits.until(() -> PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false));
        activity = openStore(app);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.diy).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.lock_compatibility_detection).getVisibility());

        activity.findViewById(R.id.setting).performClick();
        assertEquals(LockSettingActivity.class.getName(), nextStarted(app).getComponent().getClassName());

        // Turns the remote switch off. The store must again open once to fetch it and a second
        // time to show it.
        Catalog.settings(data, false);
        openStore(app);
        Waits.until(() -> !PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", true));
        activity = openStore(app);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.diy).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void compatibilityBannerOpensTheStepByStepSetup() {
        // With the service state off and a theme applied, the compatibility banner shows.
        PreferenceHelper.putBoolean("KEY_OF_SERVICE_STATE", false);
        PreferenceHelper.putString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "theme1");
        MyActivity activity = openStore(app);
        View banner = activity.findViewById(R.id.lock_compatibility_detection);
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.findViewById(R.id.lock_compatibility_detection_setting).performClick();
        Intent setup = nextStarted(app);
        assertEquals(GraduallySetupActivity.class.getName(), setup.getComponent().getClassName());
        // The banner starts the step-by-step setup with scene type 100. The same value is used by
        // the setup tests.
        assertEquals(100, setup.getIntExtra("KEY_OF_SCENE_TYPE", 0));
        // The click hides the banner at once. A later open keeps it hidden.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // once clicked it does not come back
        activity = openStore(app);
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.lock_compatibility_detection).getVisibility());
    }

    @Test
    public void scoreDialogOpensTheMarketOrFeedback() {
        MyActivity activity = openStore(app);
        activity.findViewById(R.id.googleplay_score_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.support_button);
        Intent market = nextStarted(app);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.googleplay_score_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.feedback_button);
        assertEquals(FeedbackActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps the promoted app's banner in the exit dialog and returns the package it opens in the
     * recommend list.
     */
    private static String recommended(Application app, Dialog dialog) {
        click(dialog, R.id.app_banner_image);
        Intent list = nextStarted(app);
        assertEquals(RecommendAppListActivity.class.getName(), list.getComponent().getClassName());
        return ((AppModel) list.getSerializableExtra("KEY_INSTALL_APPMODEL")).getPackageName();
    }

    @Test
    public void backShowsOnePromotedAppPerExitThenCloses() throws Exception {
        MyActivity activity = openStore(app);
        // Both the switch and a non-empty app list are needed before back shows the dialog.
        // Otherwise back may just close.
        Waits.until(() -> PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false)
                && !AppInstallManager.getInstance().getAppList().isEmpty());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_without_app_recommend),
                ((TextView) dialog.findViewById(R.id.cancel_app_recommend)).getText().toString());
        String first = recommended(app, dialog);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Each exit dialog promotes a different app than the one before.
        assertNotEquals(first, recommended(app, dialog));

        activity.onBackPressed();
        // Only the cancel text actually closes the activity.
        click(ShadowDialog.getLatestDialog(), R.id.cancel_app_recommend);
        assertTrue(activity.isFinishing());

        // without the recommendation, back just closes
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false);
        activity = Robolectric.buildActivity(MyActivity.class, new Intent(app, MyActivity.class)).setup().get();
        // Keeping the latest dialog lets the test prove back opened no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationPromptShowsOnceAfterAThemeIsApplied() {
        MyActivity activity = openStore(app);
        Intent apply = new Intent(activity, PasswordSettingActivity.class);
        // The result is a copy of the request with KEY_THEME_APPLIED added.
        Intent result = new Intent(apply).putExtra("KEY_THEME_APPLIED", true);
        Dialog before = ShadowDialog.getLatestDialog();
        // Request code 2 with a cancelled result must show no prompt.
        activity.startActivityForResult(apply, 2);
        shadowOf(activity).receiveResult(apply, Activity.RESULT_CANCELED, new Intent(apply));
        ShadowLooper.idleMainLooper();
        assertEquals(before, ShadowDialog.getLatestDialog());

        activity.startActivityForResult(apply, 2);
        shadowOf(activity).receiveResult(apply, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotEquals(before, prompt);
        assertTrue(prompt.isShowing());
        assertNotNull(LockFixture.find(prompt.getWindow().getDecorView(),
                app.getString(R.string.allow_notification_permission_dialog_title)));
        LockFixture.find(prompt.getWindow().getDecorView(),
                app.getString(R.string.allow_notification_permission_dialog_action)).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        boolean guide = false;
        // Drains every started activity, because the prompt's action may start more than the
        // guide.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            guide |= next.getComponent() != null && MaskActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(guide);

        // the second applied theme asks no more
        activity.startActivityForResult(apply, 2);
        shadowOf(activity).receiveResult(apply, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        // The prompt stays the latest dialog, so no second prompt was shown.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }
}
