/*
 * Sets Wi-Fi to the opposite of the Wi-Fi button's selection, calling WifiManager only when the
 * current state differs, then flips the button.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.net.wifi.WifiManager;
import android.view.View;

import com.yy.only.common.OnlyApplication;

final class WifiToggleListener
  implements View.OnClickListener
{
  final ToolLineOne toolLine;

  WifiToggleListener(ToolLineOne toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final void onClick(View view)
  {
    boolean selected = this.toolLine.wifiButton.isSelected();
    boolean enable = !selected;
    try
    {
      WifiManager wifiManager = (WifiManager)OnlyApplication.getInstance().getSystemService("wifi");
      if (enable)
      {
        // Checking isWifiEnabled first skips a redundant setWifiEnabled call when Wi-Fi is already
        // in the wanted state.
        if (!wifiManager.isWifiEnabled())
          wifiManager.setWifiEnabled(true);
      }
      else if (wifiManager.isWifiEnabled())
        wifiManager.setWifiEnabled(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The button flips even if the WifiManager call threw.
    this.toolLine.wifiButton.setSelected(!selected);
  }
}
