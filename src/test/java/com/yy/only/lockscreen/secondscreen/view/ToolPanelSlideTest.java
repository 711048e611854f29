package com.yy.only.lockscreen.secondscreen.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.yy.only.lockscreen.secondscreen.view.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ToolPanelSlideTest {

    @Test
    public void dragUpOpensArrowDragDownAndBackClose() {
        LockScreenRootView root = lock("");
        ToolPanel panel = find(root, ToolPanel.class);
        View tools = panel.findViewById(R.id.tools);
        // While closed, the tools sit at or below the window's bottom, off screen.
        assertTrue(top(tools) >= root.getHeight());

        // less than a third of the panel's height, slowly: it falls back
        slowDrag(root, root.getHeight() - 10, root.getHeight() - 110);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        assertTrue(panel.isControllerActive());
        // While open, the tools' bottom edge lies on the window's bottom.
        assertEquals(root.getHeight(), top(tools) + tools.getHeight());

        tap(root, panel.findViewById(R.id.arrow));
        // tap() idles only 100 ms; the close animation needs more.
        idle(1000);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        // Dragged down from 200 to 500 at x 180: the panel closes.
        drag(root, 180, 200, 500);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        back(root);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());
    }

    @Test
    public void aQuickShortFlickOpens() {
        LockScreenRootView root = lock("");
        ToolPanel panel = find(root, ToolPanel.class);
        View tools = panel.findViewById(R.id.tools);

        // the same short way as a slow drag that falls back, flicked: it opens
        drag(root, 180, root.getHeight() - 10, root.getHeight() - 110);
        assertTrue(panel.isControllerActive());
        assertEquals(root.getHeight(), top(tools) + tools.getHeight());
    }

    /** A finger drag on the window at x 180, 150 ms a step: too slow to be a fling. */
    private static void slowDrag(View root, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, fromY, 0));
        // Ten steps of 150 ms: 100 px over 1.5 s is about 67 px/s.
        for (int i = 1; i <= 10; i++) {
            idle(150);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    180, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 180, toY, 0));
        idle(1000);
    }
}
