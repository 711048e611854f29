/*
 * Page-change listener for ThemeViewPagerFragment that forwards each ViewPager event to the host's
 * page listener whenever both the host and its listener exist. On page selection, it first updates
 * the fragment's buttons for the new position.
 */
package com.yy.only.fragment;

import android.support.v4.view.ViewPager;

final class ThemePagerPageListener implements ViewPager.OnPageChangeListener {
    final ThemeViewPagerFragment fragment;

    ThemePagerPageListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The host's listener is fetched on every event, so a listener set or cleared later takes
        // effect at once.
        if(this.fragment.activityListener != null && this.fragment.activityListener.getPageListener() != null) {
            this.fragment.activityListener.getPageListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Runs even when there is no host, and before the host hears of the change.
        this.fragment.updateButtons(position);
        if(this.fragment.activityListener != null && this.fragment.activityListener.getPageListener() != null) {
            this.fragment.activityListener.getPageListener().onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if(this.fragment.activityListener != null && this.fragment.activityListener.getPageListener() != null) {
            this.fragment.activityListener.getPageListener().onPageScrollStateChanged(state);
        }
    }
}
