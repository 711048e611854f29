package com.yy.only.view;

final class ProgressViewTicker implements Runnable {
    final ProgressView view;

    ProgressViewTicker(final ProgressView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ProgressView.disableGradient(view);
        view.invalidate();
    }
}
