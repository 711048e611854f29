/*
 * Per-view record of the key the view is waiting for and its optional load callback.
 */
package com.yy.only.utils;

final class PendingCallback {
	PendingCallback() {
	}

	OnLoadedCallback callback;
	String url;
}
