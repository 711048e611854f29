/*
 * Moves a YFragmentTabHost's indicator view while a ValueAnimator runs: on each update it copies
 * the animated Integer into the left margin of the shared layout params and reapplies them.
 */
package com.yy.only.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final YFragmentTabHost host;
    final FrameLayout.LayoutParams params;

    IndicatorUpdateListener(final YFragmentTabHost host, final FrameLayout.LayoutParams params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires Integer values, such as those from ValueAnimator.ofInt.
        params.leftMargin = (Integer) animator.getAnimatedValue();
        host.indicatorView.setLayoutParams(params);
    }
}
