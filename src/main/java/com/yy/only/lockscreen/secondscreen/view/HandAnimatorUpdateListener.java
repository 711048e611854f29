/*
 * Animation listener that moves a hand view vertically by writing each animated integer into its
 * bottom margin.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class HandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View hand;
    final ToolPanel panel;

    HandAnimatorUpdateListener(ToolPanel toolPanel, View handView) {
        panel = toolPanel;
        hand = handView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hand.getLayoutParams();
        // The animator must produce Integer values and the hand's layout params must be
        // RelativeLayout params, or these casts fail. ToolPanel animates from 0 to 100 dp.
        layoutParams.bottomMargin = (Integer) animator.getAnimatedValue();
        hand.setLayoutParams(layoutParams);
    }
}
