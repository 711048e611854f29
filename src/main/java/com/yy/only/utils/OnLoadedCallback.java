/*
 * NetworkImageLoader calls this after it has shown a bitmap for the view that registered it.
 */
package com.yy.only.utils;

public interface OnLoadedCallback {
	void onLoaded();
}
