/*
 * Static readers of device settings that go through the application instance. Each one catches any
 * exception, prints it and returns a fixed fallback. Callers therefore always get a value, but a
 * failure looks the same as that fallback state.
 */
package com.yy.only.lockscreen.secondscreen.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.yy.only.common.OnlyApplication;

import java.lang.reflect.Method;

public final class DeviceStateUtils {
    public static boolean isWifiEnabled() {
        boolean result = false;
        try {
            WifiManager wifiMan = (WifiManager) OnlyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            result = wifiMan.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getRingerMode() {
        // Falls back to the normal ringer mode.
        int mode = AudioManager.RINGER_MODE_NORMAL;
        try {
            AudioManager audioMan = (AudioManager) OnlyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            mode = audioMan.getRingerMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public static int getScreenBrightness() {
        // Falls back to 255, the top of the system brightness range.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(OnlyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    public static int getBrightnessMode() {
        // Falls back to manual brightness mode.
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            mode = Settings.System.getInt(OnlyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public static boolean isBluetoothEnabled() {
        boolean state = false;
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth; the exception that
            // follows is caught and false is returned.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            state = bluetoothAdapter.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static boolean isAutoRotationDisabled() {
        boolean disabled = false;
        try {
            int rotation = Settings.System.getInt(
                    OnlyApplication.getInstance().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            // A value of 0 means automatic rotation is off; a missing setting throws, and the
            // catch reports false, meaning not disabled.
            disabled = (rotation == 0);
        } catch (Exception e) {
            e.printStackTrace();
            disabled = false;
        }
        return disabled;
    }

    public static boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) OnlyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = cm.getClass();
            Class[] argClasses = null;
            // Looked up by name through reflection, where the null argument-type array selects the
            // no-argument form; if the method is absent or the call fails, the exception is caught
            // and false is returned.
            Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }
}
