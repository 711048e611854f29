package com.yy.only.lockscreen.secondscreen.view;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.account.AccountManager;
import com.yy.only.activity.SplashActivity;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static com.yy.only.lockscreen.secondscreen.view.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QuickChangeTest {
    private MakerServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("maker-server").toFile();
        // A fresh catalog for each test; three slide-lock themes, which the pager count of 3 waits
        // for.
        for (int i = 1; i <= 3; i++) {
            Catalog.theme(data, i, ElementType.SLIDE_LOCK);
        }
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        // Runs after every test, failed or not.
        server.stop();
    }

    /**
     * The page in view is the child whose left edge equals the pager's scroll, since child order
     * need not follow item order; null mid-scroll.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pagerOfServerThemesLikesSwipesOnAndAppliesAfterUnlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenRootView root = lock("1234");
        QuickChangeView quick = find(root, QuickChangeView.class);
        ViewPager pager = find(quick, ViewPager.class);
        // Themes load from the server in the background; the pager has no adapter until then.
        Waits.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ToolPanel panel = openPanel(root);
        // a tap on the quick change opens it over the screen, above a strip of the tools
        tap(root, pager);
        assertTrue(panel.isControllerReady());
        // Once opened, the pager's top is at the window's top.
        assertEquals(0, top(pager));

        // Waits for the backdrop before reading it and the thumbnail.
        Waits.until(() -> ((ImageView) currentPage(pager).findViewById(R.id.blur_image)).getDrawable() != null);
        View page = currentPage(pager);
        assertNotNull(((ImageView) page.findViewById(R.id.large_thumbnail)).getDrawable());
        // the backdrop is the thumbnail blurred at 320 px high
        assertEquals(320, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.blur_image)).getDrawable())
                .getBitmap().getHeight());

        // The theme in view when apply is tapped; the end checks that this one, not a later
        // swipe's, is applied.
        ThemePackageModel shown = quick.themeLoader.getThemes().get(pager.getCurrentItem());
        View like = page.findViewById(R.id.like_btn);
        // Like toggles the theme in the account's collection store, on and then off.
        tap(root, like);
        assertTrue(like.isSelected());
        assertTrue(AccountManager.getInstance().getCollectionStore().containsTheme(shown.getThemeID()));
        tap(root, like);
        assertFalse(like.isSelected());
        assertFalse(AccountManager.getInstance().getCollectionStore().containsTheme(shown.getThemeID()));

        // with a password: apply asks to unlock (the panel closes, the lock stays)
        tap(root, page.findViewById(R.id.apply_btn));
        assertTrue(hasText(root, app.getString(R.string.unlock_to_change_theme)));
        assertNotNull(window());
        assertFalse(panel.isControllerActive());

        // the server has a new theme: swiping on loads it
        Catalog.theme(data, 4, ElementType.SLIDE_LOCK);
        openPanel(root);
        tap(root, pager);
        // Right to left at y 100, 260 px in 160 ms: a swipe to the next page.
        drag(root, 300, 100, 40, 100);
        // theme4 reaches the loader only after this swipe.
        Waits.until(() -> quick.themeLoader.getThemes().stream().anyMatch(t -> t.getThemeID().equals("theme4")));
        // Back closes the quick change and the panel with it.
        back(root);
        assertFalse(panel.isControllerActive());

        // unlocked: the chosen theme is applied
        unlock(root);
        assertNull(window());
        // The pending apply is handed to SplashActivity, with the theme model as an extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(16, started.getIntExtra("KEY_ACTION_CODE", 0));
        assertEquals(shown.getThemeID(),
                ((ThemePackageModel) started.getSerializableExtra("KEY_THEME_PACKAGE_MODEL")).getThemeID());
    }
}

