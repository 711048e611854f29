/*
 * Frame update for the simple-mode exit animation. The animated value runs from 0 to 100, and each
 * frame sets the quick change container's side, top and bottom margins and the tools container's
 * top margin. It then reports the same percentage as progress. All start and end values come from
 * toggleSimple, so at 0 percent the layout matches the one set by enterSimpleMode.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class SimpleModeAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SlidingToolPanel panel;
  final RelativeLayout.LayoutParams containerParams;
  final int sideMargin;
  final int screenTop;
  final int simpleHeight;
  final RelativeLayout.LayoutParams toolsParams;
  final int simpleTop;
  final int fullTop;

  SimpleModeAnimatorUpdateListener(SlidingToolPanel panel, RelativeLayout.LayoutParams containerParams, int sideMargin, int screenTop, int simpleHeight, RelativeLayout.LayoutParams toolsParams, int simpleTop, int fullTop)
  {
    this.panel = panel;
    this.containerParams = containerParams;
    this.sideMargin = sideMargin;
    this.screenTop = screenTop;
    this.simpleHeight = simpleHeight;
    this.toolsParams = toolsParams;
    this.simpleTop = simpleTop;
    this.fullTop = fullTop;
  }

  // each margin moves linearly from its start to its end value as the percentage grows
  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    // Reads the panel's simpleAnimator rather than the argument; both refer to the same running
    // animator.
    int percent = ((Integer)this.panel.simpleAnimator.getAnimatedValue()).intValue();
    this.containerParams.leftMargin = (0 + percent * (this.sideMargin - 0) / 100);
    this.containerParams.rightMargin = (0 + percent * (this.sideMargin - 0) / 100);
    // Integer arithmetic: with screenTop 1920, 50 percent gives a top margin of 960.
    this.containerParams.topMargin = (0 + percent * (this.screenTop - 0) / 100);
    // The bottom margin shrinks from simpleHeight to 0: with a simpleHeight of 200, 50 percent
    // gives 200 + 50 × (−200) / 100 = 100.
    this.containerParams.bottomMargin = (this.simpleHeight + percent * (0 - this.simpleHeight) / 100);
    this.panel.quickChangeContainer.setLayoutParams(this.containerParams);
    // Example: simpleTop 1720 and fullTop 1920 at 50 percent give 1720 + 50 × 200 / 100 = 1820.
    this.toolsParams.topMargin = (this.simpleTop + percent * (this.fullTop - this.simpleTop) / 100);
    this.panel.toolsContainer.setLayoutParams(this.toolsParams);
    if (this.panel.progressListener != null)
      this.panel.progressListener.onProgress(percent);
  }
}
