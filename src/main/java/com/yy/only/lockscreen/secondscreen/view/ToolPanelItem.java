/*
 * Plain holder that pairs a view with a theme id string; it has package-private fields and no
 * behaviour.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;

final class ToolPanelItem
{
  View view;
  String themeId;
}
