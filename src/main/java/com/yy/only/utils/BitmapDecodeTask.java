/*
 * Decodes a downloaded image file off the UI thread for NetworkImageLoader. Back on the main
 * thread, a non-null bitmap goes into the loader's memory cache, if there is one, and then to
 * onBitmapLoaded. The key's request is removed whether or not decoding worked.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class BitmapDecodeTask extends AsyncTask<Void, Void, Bitmap> {
	BitmapDecodeTask(NetworkImageLoader loader, String path, String key) {
		this.loader = loader;
		this.path = path;
		this.key = key;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeBitmap();
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			if (loader.memoryCache != null) {
				loader.memoryCache.a(key, bitmap);
			}
			loader.onBitmapLoaded(key, bitmap);
		}
		loader.cancelRequest(key);
	}

	private Bitmap decodeBitmap() {
		Bitmap bitmap = null;
		// A -1 in either limit turns off downsampling.
		if (loader.maxWidth == -1 || loader.maxHeight == -1) {
			try {
				bitmap = BitmapFactory.decodeFile(path);
			}
			catch (OutOfMemoryError e) {
			  e.printStackTrace();
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			// Example: a 2000x1000 file with a limit of 500x500 gives min(4, 2) = 2, so it is
			// decoded at half size. The max with 1 keeps smaller files at full size.
			options.inSampleSize = Math.max(
					Math.min(options.outWidth / loader.maxWidth,
							options.outHeight / loader.maxHeight), 1);
			try {
				bitmap = BitmapFactory.decodeFile(path, options);
			}
			catch (OutOfMemoryError e) {
			  e.printStackTrace();
			}
		}
		return bitmap;
	}

	final String path;
	final String key;
	final NetworkImageLoader loader;
}
