/*
 * Holds the app-wide Netroid request queue and its loaders as static singletons. init must run
 * first and needs a context. It builds the queue over a disk cache in the app's cache directory
 * and creates an image loader plus two file loaders. request sends a file download to the cached
 * or the uncached loader, and getRequestQueue throws until init has run.
 */
package com.yy.only.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class NetworkManager {
	private static com.duowan.mobile.netroid.x requestQueue;
	private static com.duowan.mobile.netroid.toolbox.g imageLoader;
	private static com.duowan.mobile.netroid.toolbox.d cachedLoader;
	private static com.duowan.mobile.netroid.toolbox.d plainLoader;

	/**
	 * The synchronized null check makes repeated or concurrent init calls build everything only
	 * once.
	 */
	public static synchronized void init(Context context) {
		if (requestQueue == null) {
			String path = StoragePaths.getCacheDir();
			File cacheDir = new File(path);
			requestQueue = createRequestQueue(new com.duowan.mobile.netroid.a.b(cacheDir, (byte) 0));
			imageLoader = new SchemeImageLoader(requestQueue,
					new com.duowan.mobile.netroid.a.a(),
					context.getResources(), context.getAssets());
			cachedLoader = new com.duowan.mobile.netroid.toolbox.d(requestQueue);
			plainLoader = new UncachedImageLoader(requestQueue);
		}
	}

	private static com.duowan.mobile.netroid.x createRequestQueue(com.duowan.mobile.netroid.a.b diskCache) {
		// This fallback user agent stays in place if SystemHelper throws.
		String userAgent = "appres";
		try {
			userAgent = SystemHelper.getUserAgent(false);
		} catch (Exception ex) {
		}
		// Picks the network implementation by SDK level: one class below Gingerbread, the other
		// from Gingerbread on.
		com.duowan.mobile.netroid.c.c network =
		      Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
		      ? new com.duowan.mobile.netroid.c.a(userAgent) : new com.duowan.mobile.netroid.c.d(userAgent);
		com.duowan.mobile.netroid.toolbox.a stack = new com.duowan.mobile.netroid.toolbox.a(
				network, "UTF-8");
		com.duowan.mobile.netroid.x requestQueue = new com.duowan.mobile.netroid.x(stack, diskCache);
		requestQueue.a();
		return requestQueue;
	}

	public static com.duowan.mobile.netroid.x getRequestQueue() {
		if (requestQueue == null) {
			throw new IllegalStateException("Not initialized");
		}
		return requestQueue;
	}

	/**
	 * Defaults to the loader that caches in memory.
	 */
	public static com.duowan.mobile.netroid.toolbox.e request(String storePath, String url,
			com.duowan.mobile.netroid.p<Void> listener) {
		return request(storePath, url, listener, true);
	}

	public static com.duowan.mobile.netroid.toolbox.e request(String storePath, String url,
			com.duowan.mobile.netroid.p<Void> listener,
	      boolean shouldCacheInMemory) {
		// Calling this before init fails with NullPointerException, since both loaders are still
		// null.
		if (shouldCacheInMemory) {
			return cachedLoader.a(storePath, url, listener);
		}
		return plainLoader.a(storePath, url, listener);
	}
}
