/*
 * One view's entry in an ImageRequest: the target image view, an optional placeholder and
 * loadedView, and its pending record.
 */
package com.yy.only.utils;

import android.view.View;
import android.widget.ImageView;

final class ViewRequest {
	ViewRequest() {
	}

	PendingCallback pending;
	String url;
	View placeholder;
	ImageView imageView;
	View loadedView;
}
