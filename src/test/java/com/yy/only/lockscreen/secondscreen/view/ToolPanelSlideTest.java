package com.yy.only.lockscreen.secondscreen.view;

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
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        assertTrue(panel.isControllerActive());
        assertEquals(root.getHeight(), top(tools) + tools.getHeight());

        tap(root, panel.findViewById(R.id.arrow));
        idle(1000);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        drag(root, 180, 200, 500);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());

        openPanel(root);
        back(root);
        assertFalse(panel.isControllerActive());
        assertTrue(top(tools) >= root.getHeight());
    }
}
