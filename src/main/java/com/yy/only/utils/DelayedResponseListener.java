/*
 * Wraps another listener so that each callback reaches it no sooner than 500 ms after this wrapper
 * was built. Each callback posts a runnable with the remaining delay, and the runnable checks the
 * cancelled flag and the delegate when it runs.
 */
package com.yy.only.utils;

import android.os.Handler;

import com.duowan.mobile.netroid.NetroidError;

public final class DelayedResponseListener<T> extends
		com.duowan.mobile.netroid.p<T> {

	private long minDelayMillis;
	private long startTime;
	private Handler handler;
	/**
	 * Read by each posted runnable when it runs; when true, delivery is dropped.
	 */
	boolean cancelled;
	com.duowan.mobile.netroid.p<T> delegate;

	public DelayedResponseListener(com.duowan.mobile.netroid.p<T> delegate) {
		this.delegate = delegate;
		this.startTime = System.currentTimeMillis();
		this.minDelayMillis = 500;
		// new Handler() binds to the constructing thread's Looper, so the wrapper must be built on
		// a thread that has one, and delayed callbacks run on that thread.
		this.handler = new Handler();
		this.cancelled = false;
	}

	@Override
	public void a() {
		long currentTime = System.currentTimeMillis();
		// Example: built at t=1000, a call at t=1200 waits 300 ms; a call at t=1800 gives a
		// negative gap, which is clamped to 0.
		long sleepTime = Math.max(startTime + minDelayMillis - currentTime, 0);
		handler.postDelayed(new DelayedFinishRunnable(this), sleepTime);
	}

	@Override
	public void a(T response) {
		long currentTime = System.currentTimeMillis();
		long sleepTime = Math.max(startTime + minDelayMillis - currentTime, 0);
		handler.postDelayed(new DelayedResponseRunnable(this, response),
				sleepTime);
	}

	@Override
	public void a(NetroidError error) {
		long currentTime = System.currentTimeMillis();
		long sleepTime = Math.max(startTime + minDelayMillis - currentTime, 0);
		handler.postDelayed(new DelayedErrorRunnable(this, error), sleepTime);
	}
}
