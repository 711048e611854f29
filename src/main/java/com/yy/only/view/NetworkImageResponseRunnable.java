/*
 * Deferred re-delivery of an image response: run calls the listener's two-argument a with the same
 * response and false, so the listener takes its direct branch.
 */
package com.yy.only.view;

final class NetworkImageResponseRunnable implements Runnable {
    final NetworkImageViewListener listener;
    final com.duowan.mobile.netroid.toolbox.l response;

    NetworkImageResponseRunnable(final NetworkImageViewListener listener,
            final com.duowan.mobile.netroid.toolbox.l response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.a(response, false);
    }
}
