/*
 * Operations for showing the theme pager at a position, hiding it, asking whether it is shown and
 * reaching its fragment.
 */
package com.yy.only.fragment;

public interface ThemePagerController {
    void showPage(int position);

    void hidePager();

    boolean isPagerShown();

    ThemeViewPagerFragment getPagerFragment();
}
