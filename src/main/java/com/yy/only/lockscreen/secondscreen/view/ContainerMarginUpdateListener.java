/*
 * On each frame of the panel's settle animation, copies the animated integer into the tool panel's
 * bottom margin and reapplies the layout, which also reports progress.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;

final class ContainerMarginUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SlidingToolPanel panel;

  ContainerMarginUpdateListener(SlidingToolPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    this.panel.toolPanelParams.bottomMargin = ((Integer)animator.getAnimatedValue()).intValue();
    this.panel.applyLayout(this.panel.toolPanelParams);
  }
}
