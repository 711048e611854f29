package com.yy.only.lockscreen.secondscreen.view;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.yy.only.lockscreen.secondscreen.view.LockScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrightnessTest {

    private static int systemBrightness() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    private static float windowBrightness(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).screenBrightness;
    }

    @Test
    public void holdingButtonsAndDraggingTheBarSetWindowAndSystemBrightness() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        LockScreenRootView root = lock("");
        View line = openPanel(root).findViewById(R.id.line_3);
        SeekBar bar = (SeekBar) line.findViewById(R.id.seekbar);
        assertEquals(100, bar.getProgress());
        assertEquals(100 / 255f, windowBrightness(root), 0.001f);

        // held for 500 ms: a step after 150 ms, then one each 150 ms (+25 up, -10 down)
        press(root, line.findViewById(R.id.lightup), 500);
        assertEquals(175, systemBrightness());
        assertEquals(175 / 255f, windowBrightness(root), 0.001f);
        assertEquals(175, bar.getProgress());
        press(root, line.findViewById(R.id.lightdown), 500);
        assertEquals(145, systemBrightness());
        // a short tap does nothing
        tap(root, line.findViewById(R.id.lightup));
        assertEquals(145, systemBrightness());

        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        float y = xy[1] + bar.getHeight() / 2f;
        drag(root, xy[0] + bar.getWidth() / 2f, y, xy[0] - 10, y);
        assertEquals(0, bar.getProgress());
        assertEquals(0, systemBrightness());
        // the window never goes fully dark
        assertEquals(10 / 255f, windowBrightness(root), 0.001f);
    }
}
