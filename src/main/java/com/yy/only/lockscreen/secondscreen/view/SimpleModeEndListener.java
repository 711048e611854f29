/*
 * Listener on the simple-mode exit animation that restores the panel's default collapsed layout
 * once the animation finishes.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.Animator;

final class SimpleModeEndListener
  implements Animator.AnimatorListener
{
  final SlidingToolPanel panel;

  SimpleModeEndListener(SlidingToolPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void onAnimationStart(Animator animator)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // Android also calls this after cancel, so a cut-short exit still ends in the default layout.
    this.panel.resetLayout();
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
