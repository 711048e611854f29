/*
 * Forwards page selection to the fragment and reports a theme view when a user drag ends on a
 * different page than where it began. Dragging sets isDragging and stores the start page in
 * selectedIndex; on return to idle the end page is compared, then both fields reset.
 */
package com.yy.only.fragment;

import android.support.v4.view.ViewPager;

import com.yy.only.report.ThemeReporter;

final class OnlineThemePageChangeListener implements
        ViewPager.OnPageChangeListener {
    final OnlineThemeListFragment fragment;

    OnlineThemePageChangeListener(OnlineThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        fragment.onThemeSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Without a pager fragment or pager, nothing is tracked.
        if (fragment.host == null || fragment.host.getPagerFragment() == null) {
            return;
        }

        ViewPager pager = fragment.host.getPagerFragment()
                .getViewPager();

        if (pager == null) {
            return;
        }

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.isDragging = true;
            fragment.selectedIndex = pager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (fragment.isDragging) {
                int endIndex = pager.getCurrentItem();

                // Dragging from page 2 to page 3 reports the theme at index 3; a drag that springs
                // back to page 2 reports nothing.
                if (fragment.selectedIndex != endIndex) {
                    ThemeReporter.getInstance().onThemeView(
                            fragment.getActivity(),
                            fragment.getThemeList()
                                    .get(endIndex).getThemeID());
                }
            }

            // Reset on every idle, whether or not a drag preceded it.
            fragment.isDragging = false;
            fragment.selectedIndex = -1;
        }
    }
}
