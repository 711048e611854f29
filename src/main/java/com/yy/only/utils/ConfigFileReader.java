/*
 * Reads a config file from external storage on whatever thread runs it, and sets the Logger's
 * enabled flag from the file's first line.
 */
package com.yy.only.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.http.util.TextUtils;

final class ConfigFileReader implements Runnable {
	// Logging is switched on or off by the first line of this file.
	private static final String configPath = "/sdcard/" + File.separator
			+ "config.txt";

	@Override
	public void run() {
		File configFile = new File(configPath);
		// A missing or unreadable file leaves logging as it was.
		if (configFile.exists() && configFile.canRead()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(configFile));
				String firstLine = reader.readLine();
				String debugValue = "";
				if (firstLine != null) {
					debugValue = firstLine.trim();
				}
				Log.d("debug", "debug value ->" + firstLine);
				// Example: a first line of " true " trims to "true" and enables logging, "false"
				// disables it, and an empty or absent line changes nothing.
				if (!TextUtils.isEmpty(debugValue)) {
					boolean enabled = debugValue.contains("true") ? true
							: false;
					Logger.setEnabled(enabled);
				}
			} catch (Exception e) {
				// Any read failure is printed and otherwise ignored.
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
