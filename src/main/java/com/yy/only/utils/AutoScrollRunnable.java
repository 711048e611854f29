/*
 * Advances the guide dialog's pager one page with animation, then re-posts itself on the main
 * handler, so the pager keeps turning every 2.5 seconds until the runnable is removed.
 */
package com.yy.only.utils;

import com.yy.only.common.OnlyApplication;

final class AutoScrollRunnable implements Runnable {

	final GuideDialog owner;

	AutoScrollRunnable(GuideDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.guidePager.setCurrentItem(owner.guidePager.getCurrentItem() + 1,
				true);
		OnlyApplication.getInstance().getMainHandler()
				.postDelayed(owner.autoScroller, 2500);
	}
}
