/*
 * Receives the result of an asynchronous blacklist check and reports one of three analytics
 * events, each carrying the device model and OS release, after the lock service was found killed
 * and not restarted.
 */
package com.yy.only.service;

import android.os.Build;

import com.yy.only.guide.ItemStateCallback;
import com.yy.only.report.EventReporter;

import java.util.HashMap;

final class BlacklistReportListener implements ItemStateCallback {
	final LockScreenService service;
	
	BlacklistReportListener(LockScreenService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onItemChanged(int appCount, boolean allSet) {
		HashMap<String,String> params = new HashMap<String,String>();
		// A failure reading build fields is only logged, so the event is still sent with whatever
		// entries were added.
		try {
			params.put("device_model", Build.MODEL);
			params.put("system_version", Build.VERSION.RELEASE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (appCount == 0) {
			EventReporter.reportEventWithParams("lock_service_exception_without_apps_in_blacklist", params);
		}
		else if (allSet) {
			EventReporter.reportEventWithParams("lock_service_exception_without_unset_apps_in_blacklist", params);
		}
		else {
			EventReporter.reportEventWithParams("lock_service_exception_with_unset_apps_in_blacklist", params);
		}

	}
}
