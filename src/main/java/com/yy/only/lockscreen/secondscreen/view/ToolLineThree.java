/*
 * Brightness row with a seek bar and press-and-hold up and down buttons, keeping a 0..255 value in
 * step with the system setting and the panel window. Touch listeners call updateHoldState, which
 * sets a held flag and schedules BrightnessRepeatRunnable; seek bar changes go through
 * BrightnessSeekListener. Both paths end in setSystemBrightness, which forces manual mode if
 * needed, overrides the window brightness and writes the system value. refresh re-reads the device
 * state, then either clears the window override in automatic mode or reapplies the stored value.
 * initControls must run before refresh or any press.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.yy.only.common.OnlyApplication;
import com.yy.only.lockscreen.secondscreen.tools.DeviceStateUtils;
import com.yy.only.tokyoghoul3.R;

public class ToolLineThree extends RelativeLayout {
    /**
     * Current brightness on the system 0..255 scale, shared with the seek listener and the repeat
     * task.
     */
    int brightness;
    /**
     * True while the matching button is pressed; the repeat task reads these flags to choose a
     * direction.
     */
    boolean lightDownHeld;
    boolean lightUpHeld;
    /**
     * Created in initControls; it must exist before any press is handled.
     */
    Runnable repeatRunnable;
    SeekBar brightnessBar;
    private ImageButton lightUpButton;
    private ImageButton lightDownButton;
    private PanelContent listener;
    /**
     * Last Settings.System brightness mode read, updated after a forced switch to manual.
     */
    private int brightnessMode;

    // Starts repeating brightness changes on press, stops them on release or cancel
    static void updateHoldState(ToolLineThree line, boolean lightDown, int action) {
        // A press sets the flag and schedules the first step after 150 ms, so a tap released
        // sooner changes nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            if (lightDown) {
                line.lightDownHeld = true;
            } else {
                line.lightUpHeld = true;
            }
            line.postDelayed(line.repeatRunnable, 150L);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (lightDown) {
                line.lightDownHeld = false;
            } else {
                line.lightUpHeld = false;
            }
            line.removeCallbacks(line.repeatRunnable);
        }
    }

    public ToolLineThree(Context context) {
        super(context);
        lightDownHeld = false;
        lightUpHeld = false;
    }

    public ToolLineThree(Context context, AttributeSet set) {
        super(context, set);
        lightDownHeld = false;
        lightUpHeld = false;
    }

    public ToolLineThree(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        lightDownHeld = false;
        lightUpHeld = false;
    }

    private void applyWindowBrightness(int brightness) {
        // Needs a content view whose layout params are WindowManager.LayoutParams; any exception
        // is printed and otherwise ignored.
        if (listener != null && listener.getContentView() != null) {
            try {
                // The window override never drops below 10/255, even when the stored value is 0.
                // For example, 128 gives a screenBrightness of about 0.502.
                if (brightness < 10)
                    brightness = 10;
                WindowManager wmgr = (WindowManager) OnlyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                View v = listener.getContentView();
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                lp.screenBrightness = (float) brightness / 255F;
                wmgr.updateViewLayout(v, lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void setSystemBrightness(int brightness) {

        // In automatic mode, the mode is switched to manual first and then re-read, so later calls
        // skip this step once the switch succeeds.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            try {
                Settings.System.putInt(OnlyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            brightnessMode = DeviceStateUtils.getBrightnessMode();
        }

        applyWindowBrightness(brightness);
        try {
            Context context = OnlyApplication.getInstance();
            // The system value is written unclamped, then observers of the brightness URI are
            // notified.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
            Uri uri = Settings.System.getUriFor("screen_brightness");
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initControls(PanelContent content) {
        listener = content;
        lightUpButton = (ImageButton) findViewById(R.id.lightup);
        lightUpButton.setOnTouchListener(new LightUpTouchListener(this));
        lightDownButton = (ImageButton) findViewById(R.id.lightdown);
        lightDownButton.setOnTouchListener(new LightDownTouchListener(this));
        brightnessBar = (SeekBar) findViewById(R.id.seekbar);
        // A max of 255 gives progress and brightness the same units, so values pass between them
        // unconverted.
        brightnessBar.setMax(255);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        repeatRunnable = new BrightnessRepeatRunnable(this);
    }

    public final void refresh() {
        brightnessMode = DeviceStateUtils.getBrightnessMode();
        brightness = DeviceStateUtils.getScreenBrightness();
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            WindowManager wmgr = (WindowManager) OnlyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                View v = listener.getContentView();
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                // In automatic mode, the window override is removed and the system controls
                // brightness again.
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                wmgr.updateViewLayout(v, lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            applyWindowBrightness(brightness);
        }

        // This triggers BrightnessSeekListener. Since brightness already equals the progress, it
        // writes again only when the value is within 5 of either end.
        brightnessBar.setProgress(brightness);
    }

}
