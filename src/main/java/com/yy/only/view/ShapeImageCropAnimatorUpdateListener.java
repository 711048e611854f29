/*
 * Update listener that interpolates the crop view's temporary scale and offset from the animated
 * value and redraws on each frame.
 */
package com.yy.only.view;

import android.animation.ValueAnimator;

final class ShapeImageCropAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final ShapeImageCropView view;

  ShapeImageCropAnimatorUpdateListener(final ShapeImageCropView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator animation) {
    final float a = (Float) animation.getAnimatedValue();
    // Linear blend starting from 1: with a target scale of 2, a value of 0.5 gives 1.5, and at 1
    // all three values equal their targets.
    view.animScale = 1 + a * (view.targetScale - 1);
    view.animDx = a * view.targetDx;
    view.animDy = a * view.targetDy;
    view.invalidate();
  }
}
