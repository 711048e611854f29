/*
 * Handles to a key's download and decode task, kept so that they can be cancelled.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class RequestState {
	RequestState() {
	}

	AsyncTask<Void, Void, Bitmap> task;
	com.duowan.mobile.netroid.toolbox.e netRequest;
}
