/*
 * Contract for panel content that exposes its root view and a refresh hook.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;

public abstract interface PanelContent
{
  public abstract View getContentView();

  public abstract void refresh();
}
