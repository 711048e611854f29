/*
 * Listener for a settle animation that records the target state, open or closed, in the panel once
 * the animation finishes.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.Animator;

final class ExpandAnimatorEndListener
  implements Animator.AnimatorListener
{
  final SlidingToolPanel panel;
  final boolean show;

  ExpandAnimatorEndListener(SlidingToolPanel panel, boolean show)
  {
    this.panel = panel;
    this.show = show;
  }

  @Override
  public final void onAnimationStart(Animator animator)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // Android also calls onAnimationEnd after cancel, so the target state is recorded even when a
    // settle is cut short.
    this.panel.setExpanded(this.show);
  }

  @Override
  public final void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public final void onAnimationRepeat(Animator animator)
  {
  }
}
