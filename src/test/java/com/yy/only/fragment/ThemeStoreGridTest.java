package com.yy.only.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.activity.MyActivity;
import com.yy.only.diy.ElementType;
import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.PullToRefreshView;
import com.yy.only.view.ThemeListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.MakerServer;

import static com.yy.only.fragment.StoreTests.grid;
import static com.yy.only.fragment.StoreTests.themeCells;
import static com.yy.only.Waits.untilLater;
import static com.yy.only.fragment.StoreTests.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 商店网格：服务器的主题、缩略图、"使用中"标记、离线缓存、网络提示与重试、刷新头、翻页 */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreGridTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private MakerServer server;

    /**
     * Gives each test a fresh catalog and a server that the app reaches through the proxy.
     */
    @Before
    public void startServer() throws Exception {
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MyActivity openStore(int themes) {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> themeCells(activity).size() == themes);
        return activity;
    }

    /**
     * Theme ids in grid order, taken from the bound cells.
     */
    private static List<String> labels(MyActivity activity) {
        List<String> labels = new ArrayList<>();
        for (ThemeListItemHolder cell : themeCells(activity)) {
            labels.add(cell.themeId);
        }
        return labels;
    }

    private static boolean inUse(ThemeListItemHolder cell) throws Exception {
        // Reads a private field by name, so renaming it breaks these tests only when they run.
        Field field = ThemeListItemView.class.getDeclaredField("inUse");
        field.setAccessible(true);
        return field.getBoolean(cell.thumbnailView);
    }

    @Test
    public void showsTheServerThemesWithThumbnailsAndTheAppliedOneInUse() throws Exception {
        ThemeManager.switchTheme("theme2");
        MyActivity activity = openStore(3);
        assertEquals(Arrays.asList("theme1", "theme2", "theme3"), labels(activity));
        // Thumbnails arrive asynchronously, so the test waits until every cell holds a bitmap.
        untilLater(() -> themeCells(activity).stream().allMatch(c -> c.thumbnailView.getDrawable() instanceof BitmapDrawable));
        List<ThemeListItemHolder> cells = themeCells(activity);
        assertFalse(inUse(cells.get(0)));
        assertTrue(inUse(cells.get(1)));
        assertFalse(inUse(cells.get(2)));
    }

    @Test
    public void aVipThemeCarriesTheVipFlag() throws Exception {
        // Theme 2 is marked VIP before the store opens, so it is the second cell.
        Catalog.meta(data, 2, "vip", true);
        List<ThemeListItemHolder> cells = themeCells(openStore(3));
        Field field = ThemeListItemView.class.getDeclaredField("showVipFlag");
        field.setAccessible(true);
        assertFalse(field.getBoolean(cells.get(0).thumbnailView));
        assertTrue(field.getBoolean(cells.get(1).thumbnailView));
    }

    @Test
    public void theInUseMarkFollowsTheAppliedTheme() throws Exception {
        ThemeManager.switchTheme("theme1");
        MyActivity activity = openStore(3);
        // The applied theme changes while the grid is showing. Running pending work lets the cells
        // rebind.
        ThemeManager.switchTheme("theme3");
        untilLater(() -> true);
        List<ThemeListItemHolder> cells = themeCells(activity);
        assertFalse(inUse(cells.get(0)));
        assertTrue(inUse(cells.get(2)));
    }

    @Test
    public void offlineStartShowsTheCacheAndTheHintBarWhoseRetryRefreshesThroughTheHeader() throws Exception {
        // A first launch with the server up fills the cache. That activity is fully destroyed
        // before the server goes away.
        ActivityController<MyActivity> first = Robolectric.buildActivity(MyActivity.class).setup();
        untilLater(() -> themeCells(first.get()).size() == 3);
        first.pause().stop().destroy();
        StoreTests.offline(server);

        // This second launch has no server, so it shows the cached themes along with the hint bar.
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> visible(activity, R.id.network_hint));
        assertEquals(Arrays.asList("theme1", "theme2", "theme3"), labels(activity));
        assertEquals(activity.getString(R.string.network_hint_bar_unstable),
                ((TextView) activity.findViewById(R.id.network_hint_text)).getText().toString());

        // A fourth theme is added and a new server is started; useAsProxy points the proxy at its
        // port. The field is reassigned, so @After stops this server.
        Catalog.theme(data, 4, ElementType.PATTERN_LOCK);
        server = MakerServer.start(data);
        server.useAsProxy();
        activity.findViewById(R.id.retry_reload).performClick();
        PullToRefreshView header = (PullToRefreshView) activity.findViewById(R.id.mf_pull_to_refresh_view);
        // The retry goes through the pull header, which is already refreshing when the click
        // returns.
        assertTrue(header.isHeaderRefreshing());
        untilLater(() -> themeCells(activity).size() == 4 && !header.isHeaderRefreshing());
        assertFalse(visible(activity, R.id.network_hint));
    }

    @Test
    public void unreachableServerShowsTheCentreHintAndItsRetryLoads() throws Exception {
        // Offline with no earlier launch: the grid has no cache, so the centre hint shows instead
        // of the bar.
        StoreTests.offline(server);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> visible(activity, R.id.network_hint_empty_text));
        assertTrue(visible(activity, R.id.network_error));
        assertEquals(activity.getString(R.string.network_hint_center_unstable),
                ((TextView) activity.findViewById(R.id.network_hint_empty_text)).getText().toString());

        server = MakerServer.start(data);
        server.useAsProxy();
        activity.findViewById(R.id.network_hint_empty_reload).performClick();
        untilLater(() -> themeCells(activity).size() == 3);
        assertFalse(visible(activity, R.id.network_hint_empty));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 37 more themes make 40 in the catalog.
        for (int id = 4; id <= 40; id++) {
            Catalog.theme(data, id, ElementType.PATTERN_LOCK);
        }
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> grid(activity).getCount() == 40);
        // Scrolls to the last position; the test passes once theme40 is among the attached cells.
        grid(activity).setSelection(39);
        untilLater(() -> labels(activity).contains("theme40"));
    }

    @Test
    public void aPulledNewListLoadsItsNextPageAfterTheOldListHadEnded() throws Exception {
        MyActivity activity = openStore(3);
        // Reaches the fragment's loader through a private field; its flag must show that the old
        // list has ended before the catalog grows.
        Field field = MainFragment.class.getDeclaredField("themeManager");
        field.setAccessible(true);
        RecommendThemeLoader loader = (RecommendThemeLoader) field.get(
                activity.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT_TAG"));
        untilLater(() -> loader.noMoreData);
        for (int id = 4; id <= 40; id++) {
            Catalog.theme(data, id, ElementType.PATTERN_LOCK);
        }
        ((PullToRefreshView) activity.findViewById(R.id.mf_pull_to_refresh_view)).showHeaderRefreshing();
        untilLater(() -> grid(activity).getCount() == 40);
    }
}
