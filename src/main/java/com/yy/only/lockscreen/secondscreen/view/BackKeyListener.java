/*
 * Callback that LockScreenRootView calls whenever it dispatches a back key event.
 */
package com.yy.only.lockscreen.secondscreen.view;

public interface BackKeyListener{
	public void onBackPressed();
}
