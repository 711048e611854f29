/*
 * Click handler for the panel's arrow view; each click slides the panel closed through
 * SlidingToolPanel.close.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;

final class ArrowClickListener
  implements View.OnClickListener
{
  final SlidingToolPanel panel;

  ArrowClickListener(SlidingToolPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view)
  {
    this.panel.close();
  }
}
