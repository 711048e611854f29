/*
 * Netroid listener for one image download started by NetworkImageLoader; its url field holds the
 * cache key. Success hands the key to startLoading so the saved file is decoded. Failure logs the
 * error. Then, for each view still waiting on this key that has a loadedView, it hides the
 * placeholder and shows that view. Finally it drops the request.
 */
package com.yy.only.utils;

import android.util.Log;
import android.view.View;

import com.duowan.mobile.netroid.NetroidError;

final class ImageLoadListener extends com.duowan.mobile.netroid.p {
	ImageLoadListener(NetworkImageLoader imageLoader, String key) {
		this.loader = imageLoader;
		this.url = key;
	}

	@Override
	public void a(Object response) {
		loader.startLoading(url);
	}

	@Override
	public void a(NetroidError error) {
		Log.i(NetworkImageLoader.class.getSimpleName(), "url: " + this.url
				+ " error: " + error.getMessage());
		error.printStackTrace();
		if (loader.requests.containsKey(url)) {
			ImageRequest request = loader.requests.get(url);
			for (ViewRequest viewRequest : request.views) {
				PendingCallback pendingCallback = viewRequest.pending;
				if (pendingCallback != null && this.url.equals(pendingCallback.url) &&
						  viewRequest.loadedView != null) {
					if (viewRequest.placeholder != null) {
						viewRequest.placeholder.setVisibility(View.INVISIBLE);
					}
					viewRequest.loadedView.setVisibility(View.VISIBLE);
				}
			}
		}

		loader.cancelRequest(this.url);
		loader.cancelRequest(this.url);
	}

	@Override
	public void a() {
	}

	final String url;
	final NetworkImageLoader loader;
}
