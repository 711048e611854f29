/*
 * Row of toggle buttons for Wi-Fi, mobile data, ringer mode, Bluetooth and auto-rotation, whose
 * state mirrors DeviceStateUtils readings. initButtons looks up each button, sets its initial
 * state and attaches one toggle listener, passing this row to every listener. refreshStates later
 * re-reads all five states. initButtons must run first, since refreshStates and updateRingerIcon
 * use the buttons it looks up.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.yy.only.lockscreen.secondscreen.tools.DeviceStateUtils;
import com.yy.only.tokyoghoul3.R;

public class ToolLineOne extends LinearLayout {
    /**
     * Package-visible, so other classes in this package can read and change these buttons.
     */
    ImageButton wifiButton;
    ImageButton dataButton;
    ImageButton bluetoothButton;
    ImageButton rotationButton;
    /**
     * Last ringer mode read by updateRingerIcon.
     */
    int ringerMode;
    private PanelContent listener;
    private ImageButton ringerButton;

    public ToolLineOne(Context context) {
        super(context);
    }

    public ToolLineOne(Context context, AttributeSet set) {
        super(context, set);
    }

    public ToolLineOne(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    final void updateRingerIcon() {
        // The default label sits before the normal case, so any mode other than silent or vibrate
        // shows the normal icon.
        ringerMode = DeviceStateUtils.getRingerMode();
        switch (ringerMode) {
            default:
            case AudioManager.RINGER_MODE_NORMAL:
                ringerButton.setImageResource(R.drawable.ringer_normal);
                break;

            case AudioManager.RINGER_MODE_SILENT:
                ringerButton.setImageResource(R.drawable.ringer_silent);
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                ringerButton.setImageResource(R.drawable.ringer_vibrate);
                break;
        }
    }

    public final void refreshStates() {
        updateRingerIcon();
        // Each selected flag is overwritten from the current device reading, not toggled.
        dataButton.setSelected(DeviceStateUtils.isMobileDataEnabled());
        wifiButton.setSelected(DeviceStateUtils.isWifiEnabled());
        bluetoothButton.setSelected(DeviceStateUtils.isBluetoothEnabled());
        // Selected here means auto-rotation is disabled, the opposite sense from the other
        // toggles.
        rotationButton.setSelected(DeviceStateUtils.isAutoRotationDisabled());
    }

    public final void initButtons(PanelContent content) {
        listener = content;
        wifiButton = (ImageButton) findViewById(R.id.wifi_btn);
        wifiButton.setSelected(DeviceStateUtils.isWifiEnabled());
        wifiButton.setOnClickListener(new WifiToggleListener(this));
        dataButton = (ImageButton) findViewById(R.id.data_btn);
        dataButton.setSelected(DeviceStateUtils.isMobileDataEnabled());
        dataButton.setOnClickListener(new MobileDataToggleListener(this));
        ringerButton = (ImageButton) findViewById(R.id.ringer_btn);
        // The ringer shows its state through the icon image instead of the selected flag.
        updateRingerIcon();
        ringerButton.setOnClickListener(new RingerModeToggleListener(this));
        bluetoothButton = (ImageButton) findViewById(R.id.bluetooth_btn);
        bluetoothButton.setSelected(DeviceStateUtils.isBluetoothEnabled());
        bluetoothButton.setOnClickListener(new BluetoothToggleListener(this));
        rotationButton = (ImageButton) findViewById(R.id.lockscrren_rotation_btn);
        rotationButton.setSelected(DeviceStateUtils.isAutoRotationDisabled());
        rotationButton.setOnClickListener(new AutoRotateToggleListener(this));
    }

}
