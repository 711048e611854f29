/*
 * Touch listener that swallows every event on its view, so touches on the tools container do not
 * reach the views behind it.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener
  implements View.OnTouchListener
{
  final SlidingToolPanel panel;

  TouchBlockListener(SlidingToolPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // The event, the view and the held panel are all ignored.
    return true;
  }
}
