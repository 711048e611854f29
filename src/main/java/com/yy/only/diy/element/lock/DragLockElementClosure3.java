package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;

class DragLockElementClosure3 implements ValueAnimator.AnimatorUpdateListener {
   final DragLockElement element;
   final int val$offsetH;
   final int val$offsetV;
   final int val$targetOffsetH;
   final int val$targetOffsetV;

   DragLockElementClosure3(DragLockElement element, int offsetH, int targetOffsetH, int offsetV, int targetOffsetV) {
      this.element = element;
      this.val$offsetH = offsetH;
      this.val$targetOffsetH = targetOffsetH;
      this.val$offsetV = offsetV;
      this.val$targetOffsetV = targetOffsetV;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      float value = ((Float)animator.getAnimatedValue()).floatValue();
      int currentH = (int)(value * (float)(this.val$targetOffsetH - this.val$offsetH) + (float)this.val$offsetH);
      int currentV = (int)((float)this.val$offsetV + value * (float)(this.val$targetOffsetV - this.val$offsetV));
      this.element.getElementView().setOffsetH(currentH);
      this.element.getElementView().setOffsetV(currentV);
   }
}
