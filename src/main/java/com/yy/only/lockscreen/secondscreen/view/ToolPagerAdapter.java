/*
 * Pager adapter that shows exactly three tool pages, lineOne to lineThree of the
 * ScrollableToolView. It attaches and detaches those same view instances as the pager scrolls.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ToolPagerAdapter extends PagerAdapter
{
  final ScrollableToolView toolView;

  ToolPagerAdapter(ScrollableToolView toolView)
  {
    this.toolView = toolView;
  }

  @Override
  public final int getCount()
  {
    // The count is fixed and must match the three cases in instantiateItem.
    return 3;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    ViewGroup page = null;
    switch (position)
    {
    case 0:
      page = this.toolView.lineOne;
      break;
    case 1:
      page = this.toolView.lineTwo;
      break;
    case 2:
      page = this.toolView.lineThree;
      break;
    // Any position outside 0 to 2 attaches nothing and returns null as the page key.
    default:
      break;
    }
    if (page != null)
      container.addView(page);
    return page;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    if (object != null)
      container.removeView((View)object);
  }
}
