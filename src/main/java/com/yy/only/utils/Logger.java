/*
 * Static logging front end that writes under one tag only while the enabled flag is on, plus a
 * timer that measures named events from start to end. The flag starts off and can be set directly,
 * or by loadConfigAsync, which reads the config file on a new thread.
 */
package com.yy.only.utils;

import android.util.Log;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

public final class Logger {
	private static final String TAG = "Only";

	private static HashMap<String, Long> eventStartTimes = new HashMap<String, Long>();

	public static void info(String msg) {
		if (enabled) {
			// Null or empty messages become "", so Log always receives a non-null message.
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			Log.i(TAG, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			Log.e(TAG, msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			Log.w(TAG, msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			Log.d(TAG, msg);
		}
	}

	public static void logEventStart(String event) {
		// Starting the same event again overwrites its earlier start time.
		eventStartTimes.put(event, System.currentTimeMillis());
	}

	public static long logEventEnd(String event) {
		long time = System.currentTimeMillis();
		Long start = eventStartTimes.get(event);
		// The entry is removed whenever it is found, so each start pairs with exactly one end.
		eventStartTimes.remove(event);
		if (start != null) {
			long timeUsed = time - start;
			StringBuffer sb = new StringBuffer();
			String separator = ",";
			sb.append("Event:" + event + separator);
			sb.append("Used time:" + timeUsed + "ms");
			info(sb.toString());
			return timeUsed;
		} else {
			// An end with no matching start returns 0, and the warning only appears when logging
			// is enabled.
			Logger.warn("No such Event Logged Before.");
			return 0;
		}
	}

	private static boolean enabled = false;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean isEnabled) {
		Logger.enabled = isEnabled;
	}

	public static void loadConfigAsync() {
		new Thread(new ConfigFileReader()).start();
	}
}
