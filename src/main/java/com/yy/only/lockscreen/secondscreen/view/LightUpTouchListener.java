/*
 * Forwards every touch action on its view to ToolLineThree.updateHoldState with the flag false.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.MotionEvent;
import android.view.View;

final class LightUpTouchListener
  implements View.OnTouchListener
{
  final ToolLineThree toolLine;

  LightUpTouchListener(ToolLineThree toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    ToolLineThree.updateHoldState(this.toolLine, false, event.getAction());
    // Consuming every event keeps the later MOVE and UP events of the gesture coming to this view.
    return true;
  }
}
