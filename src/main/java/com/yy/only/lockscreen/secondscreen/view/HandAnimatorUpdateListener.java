package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class HandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View hand;
    final ToolPanel panel;

    HandAnimatorUpdateListener(ToolPanel toolpanel, View view) {
        panel = toolpanel;
        hand = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) hand.getLayoutParams();
        layoutparams.bottomMargin = (Integer) valueanimator.getAnimatedValue();
        hand.setLayoutParams(layoutparams);
    }
}
