package com.yy.only.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.activity.MyActivity;
import com.yy.only.activity.PasswordSettingActivity;
import com.yy.only.diy.ElementType;
import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.TypefaceManager;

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
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.MakerServer;

import static com.yy.only.fragment.StoreTests.grid;
import static com.yy.only.fragment.StoreTests.themeCells;
import static com.yy.only.Waits.untilLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 主题大图页：打开、滑动、信息弹窗、关闭；下载安装（进度、字体、大字体先询问、取消、坏包）；重设密码 */
@RunWith(RobolectricTestRunner.class)
public class ThemePreviewInstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private MakerServer server;

    /**
     * Each test gets its own catalog in a fresh temp folder. Tests may change files under data
     * after the server starts, as long as they do so before the store requests them.
     */
    @Before
    public void startServer() throws Exception {
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    /**
     * Stops whichever server the field holds at the end of the test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the store and taps the theme at index; the preview pager shows it. */
    private static MyActivity preview(int themes, int index) {
        // Waiting for exactly the expected number of cells means index points at a bound cell. The
        // child position and the adapter position are both index, which holds only while the grid
        // shows its first rows.
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        untilLater(() -> themeCells(activity).size() == themes);
        GridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(index), index, 0);
        untilLater(() -> activity.findViewById(R.id.my_viewpager) != null);
        return activity;
    }

    private static ViewPager pager(MyActivity activity) {
        return (ViewPager) activity.findViewById(R.id.my_viewpager);
    }

    /**
     * A synthetic horizontal gesture along the view's vertical centre: DOWN, five MOVEs 10 ms
     * apart, then UP at +60 ms. For 900 to 100 the moves land at 740, 580, 420, 260 and 100. Equal
     * ends make it a 60 ms tap.
     */
    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static Intent passwordSetting(MyActivity activity) {
        // Consumes the next started activity, so a second call sees the one after it. This throws
        // if nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordSettingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tapOpensThePreviewSwipeInfoPopupAndTapOrBackCloses() {
        MyActivity activity = preview(3, 0);
        ViewPager pager = pager(activity);
        assertEquals(0, pager.getCurrentItem());

        // The info button on the first page opens a popup with the first theme's title, author and
        // font need.
        pager.getChildAt(0).findViewById(R.id.view_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View info = popup.getContentView();
        assertEquals("主题1", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals("only", ((TextView) info.findViewById(R.id.author)).getText().toString());
        assertEquals(activity.getString(R.string.noneed_download_typeface),
                ((TextView) info.findViewById(R.id.theme_typeface)).getText().toString());
        popup.dismiss();

        // A swipe from 90% to 10% of the width moves the pager one page forward.
        touch(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        untilLater(() -> pager.getCurrentItem() == 1);

        View picture = pager.getChildAt(1).findViewById(R.id.large_thumbnail);
        // Equal start and end x make this a tap on the large picture, which closes the preview.
        touch(picture, 10, 10);
        untilLater(() -> activity.getPagerFragment() == null);

        grid(activity).performItemClick(grid(activity).getChildAt(2), 2, 0);
        untilLater(() -> activity.getPagerFragment() != null);
        // Back closes only the preview; the activity itself stays open.
        activity.onBackPressed();
        untilLater(() -> activity.getPagerFragment() == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadInstallsTheThemeAndItsFontThenOpensPasswordSettingAndOnceInstalledAtOnce() {
        MyActivity activity = preview(3, 1);
        // The first click downloads and installs, so the next screen starts asynchronously.
        activity.findViewById(R.id.my_use_center).performClick();
        untilLater(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = passwordSetting(activity);
        assertEquals("theme2", intent.getStringExtra("KEY_THEME_ID"));
        assertNotNull(ThemeManager.loadTheme("theme2"));
        // The theme's font 1 is installed along with it, and the pager is enabled again
        // afterwards.
        assertTrue(TypefaceManager.getInstance(activity).isTypefaceAvailable(1));
        assertTrue(pager(activity).isEnabled());

        // Once the theme is installed, the password screen starts within the click, with no wait.
        activity.findViewById(R.id.my_use_center).performClick();
        assertEquals("theme2", passwordSetting(activity).getStringExtra("KEY_THEME_ID"));
    }

    @Test
    public void largeFontsAreAskedForFirst() throws Exception {
        // 3 MiB plus one byte, which shows as "3.00" at two decimals (3145729 / 1048576 ≈
        // 3.000001). The fixed seed makes the content the same on every run.
        byte[] big = new byte[3 * 1024 * 1024 + 1];
        new Random(1).nextBytes(big);
        Files.write(new File(Catalog.font(data, 2, "Big"), "Big.ttf").toPath(), big);
        // Theme 4 uses a text password lock with font 2, so installing it needs that large font.
        Catalog.theme(data, 4, ElementType.TEXT_PASSWORD_LOCK, 2);
        MyActivity activity = preview(4, 3);
        activity.findViewById(R.id.my_use_center).performClick();
        untilLater(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.hint_message)).getText().toString().contains("3.00"));
        dialog.findViewById(R.id.confirm).performClick();
        untilLater(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("theme4", passwordSetting(activity).getStringExtra("KEY_THEME_ID"));
        assertTrue(TypefaceManager.getInstance(activity).isTypefaceAvailable(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backCancelsADownloadWithAToast() {
        MyActivity activity = preview(3, 0);
        activity.findViewById(R.id.my_use_center).performClick();
        // Back comes right after the click, before the download can finish.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.already_cancel_download), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getPagerFragment() != null && pager(activity).isEnabled());
        // Runs pending work, so a late completion would show up in the two checks below.
        untilLater(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ThemeManager.loadTheme("theme1"));
    }

    @Test
    public void aBrokenPackageShowsTheFailure() throws Exception {
        // The theme's package is overwritten with a zip whose only entry holds bytes that are not
        // a theme, so installing it fails after the download.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "themes/1/package.zip")))) {
            zip.putNextEntry(new ZipEntry("theme1/Theme.bin"));
            zip.write("not a theme".getBytes());
        }
        MyActivity activity = preview(3, 0);
        activity.findViewById(R.id.my_use_center).performClick();
        untilLater(() -> activity.getString(R.string.theme_install_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pager(activity).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAppliedThemesResetButtonOpensPasswordSettingToReset() {
        // theme3 is applied before the store opens, so its preview shows the reset button.
        ThemeManager.switchTheme("theme3");
        MyActivity activity = preview(3, 2);
        View reset = activity.findViewById(R.id.my_reset_password);
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        Intent intent = passwordSetting(activity);
        // The reset reason and the theme id travel as extras to the password screen.
        assertEquals("REASON_RESET", intent.getStringExtra("REASON"));
        assertEquals("theme3", intent.getStringExtra("KEY_THEME_ID"));
    }
}
