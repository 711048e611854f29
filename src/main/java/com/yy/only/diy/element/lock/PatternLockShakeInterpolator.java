/*
 * Maps animation progress to a sine wave between 0 and 1 that runs mCycle full periods, starting
 * and ending at 0.5, to produce a back-and-forth shake.
 */
package com.yy.only.diy.element.lock;

import android.view.animation.Interpolator;

class PatternLockShakeInterpolator implements Interpolator {
    int mCycle = 1;
    final PatternLockElement element;

    PatternLockShakeInterpolator(PatternLockElement element, int cycle) {
        this.element = element;
        mCycle = cycle;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (0.5 + 0.5 * Math.sin(2 * Math.PI * input * mCycle));
    }

}
