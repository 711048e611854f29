/*
 * Delivers a held error to the listener's delegate once the delay ends, and skips delivery if the
 * listener is cancelled or has no delegate.
 */
package com.yy.only.utils;

import com.duowan.mobile.netroid.NetroidError;

final class DelayedErrorRunnable implements Runnable {
	final NetroidError error;
	final DelayedResponseListener owner;

	DelayedErrorRunnable(DelayedResponseListener owner, NetroidError error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		if (!owner.cancelled && owner.delegate != null) {
			owner.delegate.a(error);
		}
	}
}
