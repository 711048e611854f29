package com.yy.only.lockscreen.secondscreen.view;

import android.view.MotionEvent;
import android.view.View;

final class ToolLineThreeDefaultTouchListener
  implements View.OnTouchListener
{
  final ToolLineThree toolLine;

  ToolLineThreeDefaultTouchListener(ToolLineThree toolLine)
  {
    this.toolLine = toolLine;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    ToolLineThree.updateHoldState(this.toolLine, false, event.getAction());
    return true;
  }
}
