/*
 * Turns Bluetooth on or off through the default adapter, choosing the opposite of the button's
 * current selection, then flips the button.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

final class BluetoothToggleListener
  implements View.OnClickListener
{
  final ToolLineOne toolLine;

  BluetoothToggleListener(ToolLineOne toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final void onClick(View view)
  {
    boolean selected = this.toolLine.bluetoothButton.isSelected();
    boolean enable = !selected;
    try
    {
      // On a device without Bluetooth this returns null, and the resulting exception is caught and
      // printed below.
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (enable)
        bluetoothAdapter.enable();
      else
        bluetoothAdapter.disable();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The button flips even when the adapter call throws.
    this.toolLine.bluetoothButton.setSelected(!selected);
  }
}
