/*
 * Binds image views to images identified by a cache key and stored at a local path, and downloads
 * the file when it is missing. The requests map links each key to one ImageRequest shared by all
 * views waiting for it. viewUrls maps each view to its current key, so rebinding a view detaches
 * it from the old key. A bitmap comes from the optional memory cache, or BitmapDecodeTask decodes
 * the file. When a download is needed, ImageLoadListener starts that decode once the file arrives.
 * onBitmapLoaded delivers the bitmap to the waiting views, and cancelRequest forgets the key.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.TextUtils;

public final class NetworkImageLoader {
	public void setCallback(ImageDisplayCallback callback) {
		this.callback = callback;
	}

	public NetworkImageLoader() {
		maxWidth = -1;
		maxHeight = -1;
		requests = new HashMap<String, ImageRequest>();
		viewUrls = new HashMap<ImageView, String>();
		memoryCache = null;
	}

	/**
	 * Delivers the bitmap to each view under the key that has a pending record. It hides the
	 * view's placeholder and then fires that view's OnLoadedCallback after the image is set. An
	 * unknown key does nothing.
	 */
	final void onBitmapLoaded(String cacheKey, Bitmap bitmap) {
		ImageRequest request = requests.get(cacheKey);
		if (request != null) {
			for (ViewRequest viewRequest : request.views) {
				PendingCallback pendingCallback = viewRequest.pending;
				if (pendingCallback != null) {
					if (callback != null) {
						callback.onImageLoaded(viewRequest.imageView,
								cacheKey, bitmap);
					} else {
						viewRequest.imageView.setImageBitmap(bitmap);
					}

					if (viewRequest.placeholder != null) {
						viewRequest.placeholder.setVisibility(View.INVISIBLE);
					}
					if (pendingCallback.callback != null) {
						pendingCallback.callback.onLoaded();
					}
				}
			}
		}
	}

	/**
	 * Decodes the stored local file on the thread pool. The task is kept in the request state so
	 * that display and cancelAll can cancel it.
	 */
	void startLoading(String key) {
		ImageRequest request = requests.get(key);
		if (request != null) {
			String localPath = request.localPath;
			AsyncTask<Void, Void, Bitmap> task = new BitmapDecodeTask(this, localPath, key);
			request.state.task = task;
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public final boolean display(ImageView imageView, View placeholder,
			String cacheKey, String localPath, boolean loadImmediately) {
		return display(imageView, placeholder, cacheKey, localPath, null,
				loadImmediately);
	}

	// Returns true when the view already shows this key or a download was started.
	public final boolean display(ImageView imageView, View placeholder,
			String cacheKey, String localPath, OnLoadedCallback callback,
			boolean loadImmediately) {
		// A null view or an empty path is rejected before any state changes.
		if (imageView == null || TextUtils.isEmpty(localPath)) {
			return false;
		}

		// Without a key the path becomes the key; for example, an empty key with path /x/a.jpg
		// registers under /x/a.jpg.
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = localPath;
		}

		// Same view and same key: nothing is redone, even if the earlier load is still in
		// progress.
		if (viewUrls.containsKey(imageView)
				&& viewUrls.get(imageView).compareTo(cacheKey) == 0) {
			return true;
		}

		// Rebinding a view: it is unlinked from its old key. If no other view waits for that key,
		// the key's download and decode are cancelled and the key is forgotten.
		if (viewUrls.containsKey(imageView)) {
			String oldKey = viewUrls.get(imageView);
			ImageRequest oldRequest = requests.get(oldKey);
			if (oldRequest != null) {
				ArrayList<ViewRequest> requests = oldRequest.views;
				for (ViewRequest viewRequest : requests) {
					if (viewRequest.imageView == imageView) {
						// The break right after the remove keeps the for-each iterator from
						// advancing over the changed list.
						requests.remove(viewRequest);
						break;
					}
				}
				if (requests.isEmpty()) {
					RequestState state = oldRequest.state;
					if (state.netRequest != null) {
						state.netRequest.c();
					}
					if (state.task != null) {
						state.task.cancel(false);
					}
					this.requests.remove(oldKey);
				}
			}
			viewUrls.remove(imageView);
		}

		boolean loadedInMemory = false;
		if (memoryCache != null) {
			loadedInMemory = memoryCache.a(cacheKey) != null;
		}

		File file = new File(localPath);
		// A second view with the same key joins the existing request instead of starting another
		// one.
		ImageRequest request = this.requests.get(cacheKey);
		if (request == null) {
			request = new ImageRequest();
			request.started = false;
			request.localPath = localPath;
			requests.put(cacheKey, request);
		}

		ViewRequest viewRequest = new ViewRequest();
		PendingCallback pending = new PendingCallback();
		pending.url = cacheKey;
		pending.callback = callback;
		viewRequest.imageView = imageView;
		viewRequest.pending = pending;
		viewRequest.placeholder = placeholder;
		viewRequest.loadedView = null;
		viewRequest.url = cacheKey;
		request.views.add(viewRequest);
		viewUrls.put(imageView, cacheKey);
		// A download is needed only when the file is absent and the bitmap is not in memory.
		boolean networkRequestNeeded = !file.exists() && !loadedInMemory;
		if (networkRequestNeeded && placeholder != null) {
			placeholder.setVisibility(View.VISIBLE);
		}
		// When a download is needed and loadImmediately is false, the request stays unstarted
		// until resumeAll.
		if (!networkRequestNeeded || loadImmediately) {
			request.started = true;
			if (!networkRequestNeeded) {
				// A memory hit is delivered at once on this thread; otherwise the existing file is
				// decoded in the background.
				if (loadedInMemory) {
					Bitmap bitmap = memoryCache.a(cacheKey);
					onBitmapLoaded(cacheKey, bitmap);
				} else {
					startLoading(cacheKey);
				}
			} else {
				if (placeholder != null) {
					placeholder.setVisibility(View.VISIBLE);
				}
				return startDownload(cacheKey);
			}
		}
		// The memory and file paths end here too, so they return false even though the image is
		// being shown.
		return false;
	}

	/**
	 * Forgets the key and unbinds its views, so a later display of the same key starts over. Any
	 * download or decode task stored in its state is not cancelled here.
	 */
	final void cancelRequest(String key) {
		if (requests.containsKey(key)) {
			ImageRequest request = requests.get(key);
			for (ViewRequest viewRequest : request.views) {
				viewUrls.remove(viewRequest.imageView);
			}
			requests.remove(key);
		}
	}

	/**
	 * cancel(false) lets a decode already running finish, but a cancelled AsyncTask skips
	 * onPostExecute. Both maps are then emptied.
	 */
	public final void cancelAll() {
		for (String key : requests.keySet()) {
			ImageRequest request = requests.get(key);
			RequestState state = request.state;
			if (state.netRequest != null) {
				state.netRequest.c();
			}
			if (state.task != null) {
				state.task.cancel(false);
			}
		}
		requests.clear();
		viewUrls.clear();
	}

        /**
         * Starts the downloads deferred by display when loadImmediately was false. The started
         * flag keeps each key from being started twice.
         */
        public final void resumeAll() {
          for (String key : requests.keySet()) {
            ImageRequest request = requests.get(key);
            if (!request.started) {
              request.started = true;
              startDownload(key);
            }
          }
        }

	/**
	 * Makes at most one network request per key and keeps it in the state so it can be cancelled.
	 * Returns true whenever the key is registered, even if a request already existed. The false
	 * argument picks NetworkManager's uncached loader.
	 */
	private boolean startDownload(String key) {
		if (requests.containsKey(key)) {
			ImageRequest request = requests.get(key);
			if (request.state.netRequest == null) {
				String localPath = request.localPath;
				com.duowan.mobile.netroid.toolbox.e netRequest = NetworkManager.request(localPath, key,
						new ImageLoadListener(this, key), false);
				request.state.netRequest = netRequest;
			}
			return true;
		}
		return false;
	}

	/**
	 * -1 turns off downsampling in BitmapDecodeTask; both values must be positive for sampling to
	 * apply.
	 */
	int maxWidth;
	int maxHeight;
	HashMap<String, ImageRequest> requests;
	/**
	 * Reverse index: the key each view is currently bound to.
	 */
	private HashMap<ImageView, String> viewUrls;
	private ImageDisplayCallback callback;
	/**
	 * Optional. While it is null, every display decodes or downloads, and decoded bitmaps are not
	 * kept.
	 */
	com.duowan.mobile.netroid.toolbox.k memoryCache;
}
