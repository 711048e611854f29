package com.yy.only.diy.element.lock;

import android.view.animation.Interpolator;

class ImagePasswordLockElement$ShakeInterpolator implements Interpolator {
   final ImagePasswordLockElement element;
   int mCycle;

   ImagePasswordLockElement$ShakeInterpolator(ImagePasswordLockElement element, int cycle) {
      this.element = element;
      this.mCycle = 1;
      this.mCycle = cycle;
   }

   @Override
   public float getInterpolation(float input) {
      double sine = Math.sin(2.0D * Math.PI * input * this.mCycle);
      return (float)(sine * 0.5D + 0.5D);
   }
}
