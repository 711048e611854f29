/*
 * Animator listener that acts only when the crop animation ends: it folds the target scale and
 * offset into the view's image matrix, clears the view's animator reference and redraws.
 */
package com.yy.only.view;

import android.animation.Animator;

final class ShapeImageCropAnimatorListener implements Animator.AnimatorListener {
  final ShapeImageCropView view;

  ShapeImageCropAnimatorListener(final ShapeImageCropView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(final Animator animation) {
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    // Scale is pre-applied before translate, so points receive the offset first, in unscaled image
    // coordinates.
    view.imageMatrix.preScale(view.targetScale, view.targetScale);
    view.imageMatrix.preTranslate(view.targetDx, view.targetDy);
    view.animator = null;
    view.invalidate();
  }

  @Override
  public final void onAnimationCancel(final Animator animation) {
  }

  @Override
  public final void onAnimationRepeat(final Animator animation) {
  }
}
