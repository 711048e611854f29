/*
 * A separate subclass of the Netroid file loader, used by NetworkManager for requests that ask not
 * to cache in memory.
 */
package com.yy.only.utils;

final class UncachedImageLoader extends com.duowan.mobile.netroid.toolbox.d {
	UncachedImageLoader(com.duowan.mobile.netroid.x requestQueue) {
		super(requestQueue);
	}
}
