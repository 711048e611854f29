/*
 * A single no-argument notice that an operation finished, such as an accepted backup password.
 */
package com.yy.only.utils;

public interface OnDoneCallback {
	void onDone();
}
