/*
 * Lets a caller place a loaded bitmap itself instead of NetworkImageLoader setting it on the view.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageDisplayCallback {
	void onImageLoaded(ImageView imageview, String url, Bitmap bitmap);
}
