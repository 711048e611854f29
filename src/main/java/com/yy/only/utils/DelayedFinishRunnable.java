/*
 * Calls the delegate's no-argument a once the delay ends, unless the listener is cancelled or has
 * no delegate.
 */
package com.yy.only.utils;

final class DelayedFinishRunnable implements Runnable {
	final DelayedResponseListener owner;

	DelayedFinishRunnable(DelayedResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.cancelled && owner.delegate != null) {
			owner.delegate.a();
		}
	}
}
