package com.yy.only.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yy.only.Catalog;
import com.yy.only.activity.MyActivity;
import com.yy.only.activity.RecommendAppListActivity;
import com.yy.only.common.ScreenLockConfigLoader;
import com.yy.only.diy.ElementType;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stubs.server.MakerServer;

import static com.yy.only.fragment.StoreTests.grid;
import static com.yy.only.fragment.StoreTests.themeCells;
import static com.yy.only.Waits.untilLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 推荐应用：网格里的应用行、推荐应用列表（下载、暂停、继续、安装、打开）；DIY 按钮（引导下载、安装、打开） */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private MakerServer server;
    private Application app;

    @Before
    public void startServerAndFetchTheConfig() throws Exception {
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // as the splash screen does: the server's settings turn app recommendation on
        ScreenLockConfigLoader.getInstance().fetchConfig();
        AppInstallManager.getInstance().init();
        // The tests need recommendation on, so setup waits until the fetched config has set it.
        untilLater(() -> PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AppBannerViewHolder row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            // Rows are found among the list's current children by their holder and shown name.
            // Rows not laid out are not found, hence the scroll in the grid test.
            if (tag instanceof AppBannerViewHolder && name.equals(((AppBannerViewHolder) tag).nameView.getText().toString())) {
                return (AppBannerViewHolder) tag;
            }
        }
        return null;
    }

    private static String action(AppBannerViewHolder row) {
        return row.actionButton.getText().toString();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The added-package broadcast lets listeners see the install. The launcher activity gives
        // the open button something to start.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** The APK install screen that was asked for, if any: its file's name. */
    private String installerAskedFor() {
        // This takes the next started activity. One that is not an install screen is dropped and
        // null is returned.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return null;
        }
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return new File(intent.getData().getPath()).getName();
    }

    @Test
    public void theGridShowsTheDiyBannerAndPartnerAppRowsWhoseButtonDownloads() throws Exception {
        // Themes 4 to 21 join the catalog's 3, making 21 themes. The grid should then hold 21 + 6
        // = 27 items.
        for (int id = 4; id <= 21; id++) {
            Catalog.theme(data, id, ElementType.PATTERN_LOCK);
        }
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> themeCells(activity).size() > 3 && grid(activity).getCount() == 21 + 2 * 3);
        assertEquals(3, grid(activity).getAdapter().getItemViewType(0));
        assertEquals(0, grid(activity).getAdapter().getItemViewType(21));
        // The app rows come after the themes, so the grid is scrolled to its end to lay them out.
        grid(activity).setSelection(grid(activity).getCount() - 1);
        untilLater(() -> row(grid(activity), "Only") != null);
        AppBannerViewHolder only = row(grid(activity), "Only");
        assertEquals(activity.getString(R.string.download), action(only));
        only.actionButton.performClick();
        untilLater(() -> activity.getString(R.string.app_install).equals(action(only)));
        only.view.performClick();
        assertEquals("com.yy.only.apk", installerAskedFor());
    }

    @Test
    public void theAppListDownloadsPausesResumesInstallsAndOpens() throws Exception {
        // 8 << 20 is 8,388,608 bytes. That is large enough to pause the download partway. Seed 1
        // keeps the bytes the same on every run.
        byte[] apk = new byte[8 << 20];
        new Random(1).nextBytes(apk);
        Files.write(new File(data, "apps/com.duowan.android.mminer.apk").toPath(), apk);
        RecommendAppListActivity activity = Robolectric.buildActivity(RecommendAppListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        untilLater(() -> row(list, "MMiner") != null);
        AppBannerViewHolder miner = row(list, "MMiner");
        assertEquals(activity.getString(R.string.download), action(miner));

        miner.actionButton.performClick();
        assertEquals(activity.getString(R.string.app_download_pause), action(miner));
        assertEquals(View.VISIBLE, miner.detailView.getVisibility());
        miner.actionButton.performClick();
        assertEquals(activity.getString(R.string.app_download_resume), action(miner));
        // Time passes while paused, and the button must still read resume.
        untilLater(() -> true);
        assertEquals(activity.getString(R.string.app_download_resume), action(miner));
        miner.actionButton.performClick();
        untilLater(() -> activity.getString(R.string.app_install).equals(action(miner)));

        miner.actionButton.performClick();
        assertEquals("com.duowan.android.mminer.apk", installerAskedFor());
        // After the install, the button reads open and starts the package's launcher activity.
        install("com.duowan.android.mminer");
        untilLater(() -> activity.getString(R.string.app_open).equals(action(miner)));
        miner.actionButton.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.duowan.android.mminer", open.getComponent().getPackageName());
    }

    @Test
    public void leavingOffersAPartnerAppWhoseDownloadOpensTheAppListDownloadingIt() {
        // The leave offer needs the app list, so the test waits for it before pressing back.
        untilLater(() -> !AppInstallManager.getInstance().getAppList().isEmpty());
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing() && !activity.isFinishing());
        offer.findViewById(R.id.download_app_recommend).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendAppListActivity.class.getName(), intent.getComponent().getClassName());

        // The list opened from the offer's intent already shows Only as ready to install, so the
        // offer started its download.
        RecommendAppListActivity list = Robolectric.buildActivity(RecommendAppListActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.app_list);
        untilLater(() -> row(rows, "Only") != null && list.getString(R.string.app_install).equals(action(row(rows, "Only"))));
    }

    @Test
    public void theDiyButtonGuidesToTheDownloadThenInstallsThenOpensTheDiyApp() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> themeCells(activity).size() == 3);
        // This clicks the item after the three theme cells, which opens the pager fragment.
        grid(activity).performItemClick(grid(activity).getChildAt(3), 3, 0);
        untilLater(() -> activity.getPagerFragment() != null);

        activity.findViewById(R.id.my_diy_left).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.dida_lock_is_downloading), ShadowToast.getTextOfLatestToast());
        // Peek leaves the intent in place, so installerAskedFor can still take it.
        untilLater(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.yy.only.apk", installerAskedFor());

        activity.findViewById(R.id.my_diy_left).performClick();
        // With the file already downloaded, a second click goes straight to the installer.
        assertEquals("com.yy.only.apk", installerAskedFor());

        install("com.yy.only");
        activity.findViewById(R.id.my_diy_left).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yy.only", open.getComponent().getPackageName());
        // Once installed, the button opens the app and asks for no installer.
        assertNull(installerAskedFor());
    }
}
