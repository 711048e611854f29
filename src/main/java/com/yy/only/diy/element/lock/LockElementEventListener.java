/*
 * Callback that receives the password once input is complete.
 */
package com.yy.only.diy.element.lock;

public interface LockElementEventListener {
	void onInputPasswordComplete(String password);
}
