package com.yy.only.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapTextStore {

	private HashMap<Bitmap, DownloadRecord> bitmapTexts = new HashMap<Bitmap, DownloadRecord>();

	public final String putText(Bitmap bitmap, String text, boolean loaded) {
		return putTextWithFlags(bitmap, text, loaded, true);
	}

	public final String putTextWithFlags(Bitmap bitmap, String text,
			boolean loaded, boolean started) {
		String result = "";
		if (bitmap != null && !TextUtils.isEmpty(text)) {
			if (bitmapTexts.containsKey(bitmap)) {
				result = bitmapTexts.get(bitmap).url;
			} else {
				DownloadRecord downloadRecord = new DownloadRecord();
				downloadRecord.url = text;
				downloadRecord.loaded = loaded;
				downloadRecord.started = started;
				bitmapTexts.put(bitmap, downloadRecord);
				result = text;
			}
		}

		return result;
	}

	public final ArrayList<String> getAllTexts() {
		ArrayList<String> result = new ArrayList<String>();
		for (DownloadRecord downloadRecord : bitmapTexts.values()) {
			result.add(downloadRecord.url);
		}
		return result;
	}
}
