/*
 * Click handler on a theme page that records an analytics event and passes that page's theme model
 * to the QuickChangeView's selection listener.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;

final class ThemeChangeClickListener
  implements View.OnClickListener
{
  final QuickChangeView quickChangeView;
  final ThemePackageModel model;

  ThemeChangeClickListener(QuickChangeView quickChangeView, ThemePackageModel model)
  {
    this.quickChangeView = quickChangeView;
    this.model = model;
  }

  @Override
  public final void onClick(View view)
  {
    MobclickAgent.onEvent(OnlyApplication.getInstance(), "click_change_in_second_screen");
    // The listener is read at click time, so a listener set after the page was built is still
    // used; with none set, only the event is recorded.
    if (this.quickChangeView.themeSelectedListener != null)
      this.quickChangeView.themeSelectedListener.onThemeSelected(this.model);
  }
}
