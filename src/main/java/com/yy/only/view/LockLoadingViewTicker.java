/*
 * Self-rescheduling frame tick for a loading view: each run advances one frame, then posts itself
 * again after the view's frame delay, so the loop continues until it is removed from the view's
 * queue.
 */
package com.yy.only.view;

final class LockLoadingViewTicker implements Runnable {
    final LockLoadingView loadingView;

    LockLoadingViewTicker(final LockLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void run() {
        LockLoadingView.advanceFrame(loadingView);
        loadingView.postDelayed(this, LockLoadingView.frameDelay);
    }
}
