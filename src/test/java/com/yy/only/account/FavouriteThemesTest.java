package com.yy.only.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.lockscreen.secondscreen.view.QuickChangeView;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 收藏：锁屏快速换主题页上的"喜欢"按钮把主题记在 PendingCollectionSync 里（存入设置），之后仍显示已喜欢；再点取消 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteThemesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder();
        // The catalog holds only theme1, so the first page is the theme that gets liked.
        Catalog.theme(data, 1, ElementType.PATTERN_LOCK);
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As in a new process: the account's stores are read again (Robolectric keeps static state between tests). */
    private static void newProcess() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static singleton, so the next getInstance() builds the account again from
        // what was stored. Without this, the state held from the click would hide whether the like
        // was saved.
        instance.set(null, null);
        AccountManager.getInstance();
        // Runs the work that getInstance() posts to the main looper, so the stores are loaded
        // before they are read.
        ShadowLooper.idleMainLooper();
    }

    /** The quick change view on the lock screen's tool panel, its first page's like button. */
    private static View likeButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuickChangeView quick = new QuickChangeView(host, null);
        host.setContentView(quick);
        ViewGroup pager = (ViewGroup) quick.getChildAt(0);
        // The pager's pages are added by delayed callbacks, so the main clock must move forward. A
        // plain idle would leave the pager empty.
        Waits.untilLater(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0).findViewById(R.id.like_btn);
    }

    @Test
    public void likingKeepsTheThemeLikedAndUnlikingRemovesIt() throws Exception {
        View like = likeButton();
        assertFalse(like.isSelected());
        like.performClick();
        assertTrue(like.isSelected());
        List<ThemePackageModel> liked = AccountManager.getInstance().getCollectionStore().getPendingThemes();
        assertEquals("theme1", liked.get(0).getThemeID());

        newProcess();
        // Still one pending theme after the reload, so the like was written to the settings.
        assertEquals(1, AccountManager.getInstance().getCollectionStore().getPendingThemes().size());
        like = likeButton();
        assertTrue(like.isSelected());
        like.performClick();
        assertFalse(like.isSelected());
        assertFalse(AccountManager.getInstance().getCollectionStore().containsTheme("theme1"));
    }
}
