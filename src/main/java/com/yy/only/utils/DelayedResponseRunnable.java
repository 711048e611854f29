/*
 * Holds one response and passes it to the listener's delegate when run, unless the listener is
 * cancelled or the delegate is null.
 */
package com.yy.only.utils;

final class DelayedResponseRunnable implements Runnable {
	final Object response;
	final DelayedResponseListener owner;

	DelayedResponseRunnable(DelayedResponseListener owner, Object response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		if (!owner.cancelled && owner.delegate != null) {
			owner.delegate.a(response);
		}
	}
}
