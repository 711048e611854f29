/*
 * Decodes image files into an in-memory map keyed by the name they were requested with, resolving
 * relative names against a theme folder, and serves them back by that name.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BitmapLoader {
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Entries with matching keys replace existing ones; a null map is ignored.
	 */
	public final void putAllBitmaps(Map<String, Bitmap> bitmaps) {
		if (bitmaps != null) {
			this.bitmaps.putAll(bitmaps);
		}
	}

	public final void loadBitmaps(String theme, List<String> fileNames) {
		if (fileNames != null) {
			for (String fileName : fileNames) {
				// A name already present is skipped, even one holding a null bitmap from a failed
				// decode, so a failure is not retried.
				if (!bitmaps.containsKey(fileName)) {
					boolean absolute = false;
					if (new File(fileName).isAbsolute()) {
						absolute = true;
					}
					String path = fileName;
					if (!absolute) {
						// The folder string and the name are joined without adding a separator.
						path = StoragePaths.getThemeFolderFor(theme)
								+ fileName;
					}
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeFile(path);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					// Null is stored when decoding fails or runs out of memory.
					bitmaps.put(fileName, bitmap);
				}
			}
		}
	}

	public final Bitmap getBitmap(String fileName) {
		return bitmaps.get(fileName);
	}
}
