/*
 * Receives the integer progress that SlidingToolPanel computes while dragging and during the
 * simple-mode animation, in the range 0 to 100.
 */
package com.yy.only.lockscreen.secondscreen.view;

public abstract interface ProgressListener
{
  public abstract void onProgress(int progress);
}
