/*
 * Toggles the system accelerometer rotation setting from the rotation button. It reads the
 * button's selection and writes the opposite state to Settings.System. It then notifies observers
 * of that setting's URI and flips the button.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.yy.only.common.OnlyApplication;

final class AutoRotateToggleListener
  implements View.OnClickListener
{
  final ToolLineOne toolLine;

  AutoRotateToggleListener(ToolLineOne toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final void onClick(View view)
  {
    boolean selected = this.toolLine.rotationButton.isSelected();
    boolean select = !selected;
    try
    {
      ContentResolver contentResolver = OnlyApplication.getInstance().getContentResolver();
      Uri uri = Settings.System.getUriFor("accelerometer_rotation");
      // a selected button turns auto-rotation off
      Settings.System.putInt(contentResolver, "accelerometer_rotation", select ? 0 : 1);
      // Observers registered on this setting's URI are told the value changed, so they can re-read
      // it.
      contentResolver.notifyChange(uri, null);
    }
    catch (Exception e)
    {
      // Any failure here is printed and swallowed, for example when the app may not write system
      // settings.
      e.printStackTrace();
    }
    // Runs after the try block, so the button flips whether or not the write succeeded.
    this.toolLine.rotationButton.setSelected(!selected);
  }
}
