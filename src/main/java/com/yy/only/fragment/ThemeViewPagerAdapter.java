/*
 * Pager adapter that can also report whether the theme at a page index is owned;
 * ThemeViewPagerFragment uses that to choose which buttons to show.
 */
package com.yy.only.fragment;

import android.support.v4.view.PagerAdapter;

public abstract class ThemeViewPagerAdapter extends PagerAdapter {
    public abstract boolean isThemeOwned(int index);

}
