package com.yy.only.utils;

import android.content.Intent;
import android.view.View;

import com.yy.only.LockFixture;
import com.yy.only.StageFixture;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.ElementView;
import com.yy.only.diy.ElementViewContainer;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.LengthModel;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Once the lock screen is laid out, a lock the theme placed low is moved up into view, above the tool panel. */
@RunWith(RobolectricTestRunner.class)
public class LockElementBoundsTest {

    @Test
    public void aLockBelowTheScreenIsBroughtAboveTheToolPanel() throws Exception {
        ElementModel lock = StageFixture.lock(ElementType.SLIDE_LOCK);
        // A 60 percent vertical offset places the lock low enough that it has to be moved.
        LengthModel low = new LengthModel(1, 1);
        low.setPercent(0.6f);
        lock.setOffsetY(low);
        LockFixture.apply(StageFixture.THEME_ID, StageFixture.model(StageFixture.widgets()[0], lock), "");
        LockFixture.startService();
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        // Idling runs layout and the move that follows it.
        ShadowLooper.idleMainLooper();

        ElementViewContainer stage = (ElementViewContainer) LockFixture.lockWindow().findViewById(R.id.lock_screen_stage_view);
        // The lock was added after the widget, so it is the stage's last child.
        View view = stage.getChildAt(stage.getChildCount() - 1);
        assertEquals(ElementType.SLIDE_LOCK, ((ElementView) view).getElement().getElementType());
        // The bottom must clear a 50 dp tool panel and the top must stay on screen. On failure the
        // message shows the bottom and the stage height.
        assertTrue(view.getBottom() + " > " + stage.getHeight(),
                view.getBottom() <= stage.getHeight() - DisplayUtils.dpToPx(50) && view.getTop() > 0);
    }
}
