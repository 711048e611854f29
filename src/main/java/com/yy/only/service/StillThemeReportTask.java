/*
 * Runnable posted one second after a still-in-use theme report, sending one further fixed
 * analytics event through MobclickAgent.
 */
package com.yy.only.service;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;

final class StillThemeReportTask implements Runnable {
	final LockScreenServiceBroadcastReceiver receiver;

	StillThemeReportTask(LockScreenServiceBroadcastReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		MobclickAgent.onEvent(OnlyApplication.getInstance(), "still_theme_apply_succ");
	}
}
