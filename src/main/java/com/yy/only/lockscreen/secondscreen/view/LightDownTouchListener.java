/*
 * Forwards every touch action on its view to ToolLineThree.updateHoldState with the flag true.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.MotionEvent;
import android.view.View;

final class LightDownTouchListener
  implements View.OnTouchListener
{
  final ToolLineThree toolLine;

  LightDownTouchListener(ToolLineThree toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    ToolLineThree.updateHoldState(this.toolLine, true, event.getAction());
    // Returning true consumes the DOWN event, so the view keeps receiving the rest of the gesture.
    return true;
  }
}
