/*
 * Click handler on a theme page's collect icon. It adds the theme to the account's collection
 * store or removes it, depending on the icon's selection. It reports the choice as an event and
 * then flips the icon.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.view.View;
import android.widget.ImageView;

import com.yy.only.account.AccountManager;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.report.EventReporter;

import java.util.HashMap;

final class ThemeCollectClickListener
  implements View.OnClickListener
{
  final QuickChangeView quickChangeView;
  final ImageView collectIcon;
  final ThemePackageModel model;

  ThemeCollectClickListener(QuickChangeView quickChangeView, ImageView collectIcon, ThemePackageModel model)
  {
    this.quickChangeView = quickChangeView;
    this.collectIcon = collectIcon;
    this.model = model;
  }

  @Override
  public final void onClick(View view)
  {
    String collected;
    // An unselected icon means not yet collected, so this click adds the theme.
    if (!this.collectIcon.isSelected())
    {
      AccountManager.getInstance().getCollectionStore().addTheme(this.model);
      // The "collect" parameter is "1" when the theme was added and "0" when it was removed.
      collected = "1";
    }
    else
    {
      AccountManager.getInstance().getCollectionStore().removeTheme(this.model);
      collected = "0";
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("collect", collected);
    EventReporter.reportEventWithParams("collect_in_second_screen", params);
    // Flipped last, after the store change and the report.
    this.collectIcon.setSelected(!this.collectIcon.isSelected());
  }
}
