/*
 * Callback that receives the theme package a user picked; SlidingToolPanel implements it.
 */
package com.yy.only.lockscreen.secondscreen.view;

import com.yy.only.diy.model.ThemePackageModel;

public abstract interface OnThemeSelectedListener
{
  public abstract void onThemeSelected(ThemePackageModel model);
}
