package com.yy.only.lockscreen.secondscreen.view;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.yy.only.lockscreen.secondscreen.view.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceTogglesTest {

    @Test
    public void togglesFlipTheDeviceAndShowItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A known start: Wi-Fi off, Bluetooth on, ringer normal, auto-rotation on, data on. The
        // buttons must mirror this before any tap.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscription manager for the default data subscription is this same shadow, so the
        // data state set next is the one the panel reads.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(true);

        LockScreenRootView root = lock("");
        ToolPanel panel = openPanel(root);
        View wifiButton = panel.findViewById(R.id.wifi_btn);
        View dataButton = panel.findViewById(R.id.data_btn);
        View bluetoothButton = panel.findViewById(R.id.bluetooth_btn);
        View rotationButton = panel.findViewById(R.id.lockscrren_rotation_btn);
        assertFalse(wifiButton.isSelected());
        assertTrue(dataButton.isSelected());
        assertTrue(bluetoothButton.isSelected());
        assertFalse(rotationButton.isSelected());

        // Each tap flips the device setting, and the button follows the new state.
        tap(root, wifiButton);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiButton.isSelected());

        tap(root, bluetoothButton);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(bluetoothButton.isSelected());

        // 选中 = 关闭自动旋转
        tap(root, rotationButton);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(rotationButton.isSelected());

        View ringer = panel.findViewById(R.id.ringer_btn);
        // The ringer cycles from normal to vibrate, then silent, then back to normal.
        tap(root, ringer);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(root, ringer);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(root, ringer);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // the data switch is a hidden call that this Android level no longer has: the button flips, the device keeps it
        tap(root, dataButton);
        assertFalse(dataButton.isSelected());
    }
}
