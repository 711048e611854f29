/*
 * Gesture callback for the sliding panel that turns a mostly vertical downward fling into
 * SlidingToolPanel.toggleSimple.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final SlidingToolPanel panel;

  PanelGestureListener(SlidingToolPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY)
  {
    // only mostly vertical flings are handled
    if (Math.abs(velocityX) * 1.2D <= Math.abs(velocityY))
    {
      // Positive velocityY means a downward fling.
      if (velocityY > 0.0F)
      {
        this.panel.toggleSimple();
      }
      else if (!this.panel.simpleMode)
      {
        boolean expanded = this.panel.expanded;
      }
    }
    // Defers to the base result, so the fling is never reported as consumed.
    return super.onFling(downEvent, upEvent, velocityX, velocityY);
  }
}
