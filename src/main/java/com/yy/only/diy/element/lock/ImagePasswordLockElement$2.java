package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;

class ImagePasswordLockElement$2 implements ValueAnimator.AnimatorUpdateListener {
   final ImagePasswordLockElement element;

   ImagePasswordLockElement$2(ImagePasswordLockElement element) {
      this.element = element;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.element.getElementView().setTranslationX(30.0F * ((Float)animator.getAnimatedValue()).floatValue());
   }
}
