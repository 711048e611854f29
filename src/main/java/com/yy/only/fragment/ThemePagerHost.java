/*
 * Supplies a theme pager with its adapter, a page-change listener that events are forwarded to,
 * and its action callback.
 */
package com.yy.only.fragment;

import android.support.v4.view.ViewPager;

public interface ThemePagerHost {
    ThemeViewPagerAdapter getPagerAdapter();

    ViewPager.OnPageChangeListener getPageListener();

    ThemePagerCallback getPagerCallback();
}
