/*
 * Animation listener tied to a MainFragment whose start, repeat and end callbacks are all empty,
 * so attaching it adds no behaviour to an animation.
 */
package com.yy.only.fragment;

import android.view.animation.Animation;

final class MainAnimationAdapter implements Animation.AnimationListener {
    final MainFragment fragment;

    MainAnimationAdapter(MainFragment fragment) {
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
    }
}
