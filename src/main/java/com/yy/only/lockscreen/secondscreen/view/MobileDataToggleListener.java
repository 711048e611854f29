/*
 * Switches mobile data to the opposite of the data button's selection by calling
 * setMobileDataEnabled on the ConnectivityManager through reflection, then flips the button.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.net.ConnectivityManager;
import android.view.View;

import com.yy.only.common.OnlyApplication;

import java.lang.reflect.Method;

final class MobileDataToggleListener
  implements View.OnClickListener
{
  final ToolLineOne toolLine;

  MobileDataToggleListener(ToolLineOne toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final void onClick(View view)
  {
    boolean selected = this.toolLine.dataButton.isSelected();
    boolean enable = !selected;
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)OnlyApplication.getInstance().getSystemService("connectivity");
      // hidden API, reached through reflection
      Method setMobileDataEnabled = connectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", new Class[] { Boolean.TYPE });
      setMobileDataEnabled.invoke(connectivityManager, new Object[] { Boolean.valueOf(enable) });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The button flips whether or not the reflective call succeeded.
    this.toolLine.dataButton.setSelected(!selected);
  }
}
