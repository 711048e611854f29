/*
 * Keeps one download record per bitmap, holding a path plus loaded and started flags. The first
 * path registered for a bitmap sticks: a later registration for the same bitmap returns the stored
 * path and leaves the record unchanged. getAllImagePaths reads every stored path back.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapTextStore {

	private HashMap<Bitmap, DownloadRecord> imageRecords = new HashMap<Bitmap, DownloadRecord>();

	public final String putImagePath(Bitmap bitmap, String path, boolean loaded) {
		return putImagePathWithFlags(bitmap, path, loaded, true);
	}

	public final String putImagePathWithFlags(Bitmap bitmap, String path,
			boolean loaded, boolean started) {
		// An empty string comes back, and nothing is stored, when the bitmap is null or the path
		// is empty.
		String result = "";
		if (bitmap != null && !TextUtils.isEmpty(path)) {
			// For a repeat bitmap, the new path and flags are dropped.
			if (imageRecords.containsKey(bitmap)) {
				result = imageRecords.get(bitmap).path;
			} else {
				DownloadRecord downloadRecord = new DownloadRecord();
				downloadRecord.path = path;
				downloadRecord.loaded = loaded;
				downloadRecord.started = started;
				imageRecords.put(bitmap, downloadRecord);
				result = path;
			}
		}

		return result;
	}

	public final ArrayList<String> getAllImagePaths() {
		// Order follows HashMap iteration, which is unspecified. Two bitmaps sharing a path give
		// that path twice.
		ArrayList<String> result = new ArrayList<String>();
		for (DownloadRecord downloadRecord : imageRecords.values()) {
			result.add(downloadRecord.path);
		}
		return result;
	}
}
