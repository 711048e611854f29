/*
 * Listener for MainFragment's hide animation: when the animation finishes it makes networkHintView
 * invisible, and it ignores start and repeat.
 */
package com.yy.only.fragment;

import android.view.View;
import android.view.animation.Animation;

final class MainHideAnimationListener implements Animation.AnimationListener {
    final MainFragment fragment;

    MainHideAnimationListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Uses INVISIBLE rather than GONE, so the hint keeps its layout space.
        this.fragment.networkHintView.setVisibility(View.INVISIBLE);
    }
}
