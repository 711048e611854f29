/*
 * Steps the ringer through three modes on each click, applies the new mode through AudioManager,
 * then refreshes the ringer icon.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.media.AudioManager;
import android.view.View;

import com.yy.only.common.OnlyApplication;

final class RingerModeToggleListener
  implements View.OnClickListener
{
  final ToolLineOne toolLine;

  RingerModeToggleListener(ToolLineOne toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final void onClick(View view)
  {
    // Cycles 0, 1, 2, 0: for example, a ringerMode of 2 becomes (2 + 1) % 3 = 0, which is vibrate.
    this.toolLine.ringerMode = ((this.toolLine.ringerMode + 1) % 3);
    int mode = this.toolLine.ringerMode;
    try
    {
      AudioManager audioManager = (AudioManager)OnlyApplication.getInstance().getSystemService("audio");
      // 0: vibrate, 1: normal, 2: silent
      switch (mode)
      {
      case 0:
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        break;
      case 1:
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        break;
      case 2:
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The icon is refreshed from the stored mode even when setRingerMode throws.
    this.toolLine.updateRingerIcon();
  }
}
