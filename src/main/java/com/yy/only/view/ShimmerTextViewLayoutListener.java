/*
 * One-shot layout listener: after the first global layout it runs the shimmer view's layout step
 * once, then unregisters itself so later layouts do not repeat it.
 */
package com.yy.only.view;

import android.view.ViewTreeObserver;

final class ShimmerTextViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShimmerTextView view;

    ShimmerTextViewLayoutListener(final ShimmerTextView view) {
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        ShimmerTextView.applyLayout(view);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
