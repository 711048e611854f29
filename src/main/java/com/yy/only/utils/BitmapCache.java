/*
 * Keeps a single, eagerly created map of bitmaps keyed by file name for the whole process.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class BitmapCache {

	private static BitmapCache instance = new BitmapCache();
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		return instance;
	}

	private BitmapCache() {

	}

	/**
	 * Returns null when no bitmap is stored under the name.
	 */
	public final Bitmap getBitmap(String fileName) {
		return bitmaps.get(fileName);
	}

	public final void clear() {
		bitmaps.clear();
	}

}
