/*
 * Per-key state in NetworkImageLoader: the file path, the views waiting for it, and its pending
 * work.
 */
package com.yy.only.utils;

import java.util.ArrayList;

final class ImageRequest {
	ImageRequest() {
		this.started = false;
		this.views = new ArrayList<ViewRequest>();
		this.state = new RequestState();
	}

	/**
	 * Set when a decode or download is begun. resumeAll starts only the requests still false.
	 */
	boolean started;
	String localPath;
	final ArrayList<ViewRequest> views;
	final RequestState state;
}
