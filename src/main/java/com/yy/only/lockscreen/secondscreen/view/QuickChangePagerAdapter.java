/*
 * Pager adapter for the theme pages of QuickChangeView. It takes the page count from the view's
 * theme loader and has the view build each page. It attaches that page to the pager and treats the
 * page view itself as the page key.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class QuickChangePagerAdapter extends PagerAdapter
{
  final QuickChangeView quickChangeView;

  QuickChangePagerAdapter(QuickChangeView quickChangeView)
  {
    this.quickChangeView = quickChangeView;
  }

  @Override
  public final int getCount()
  {
    // The count follows the loader, so it changes whenever the loaded theme list changes.
    return this.quickChangeView.themeLoader.getThemeCount();
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    View view = this.quickChangeView.createPageView(position);
    // If createPageView yields no view, nothing is attached and null becomes the page key.
    if (view != null)
      container.addView(view);
    return view;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    // Removes only the view that instantiateItem added; a null page is skipped.
    if (object != null)
      container.removeView((View)object);
  }

  // POSITION_NONE: pages are recreated on every data change
  @Override
  public final int getItemPosition(Object object)
  {
    return PagerAdapter.POSITION_NONE;
  }
}
