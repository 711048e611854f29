/*
 * Supplies one pager page per theme in the fragment's list, with the fragment building each page
 * view and the adapter adding it to or removing it from the container.
 */
package com.yy.only.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.install.ThemeManager;

final class ThemePagerAdapter extends ThemeViewPagerAdapter {
    final OnlineThemeListFragment fragment;

    ThemePagerAdapter(OnlineThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.getThemeList().size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = fragment.createPageView(position);

        // A null view is not added but is still returned as the page key.
        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        if (object != null) {
            (container).removeView((View) object);
        }

    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE for every page makes the pager rebuild all pages whenever the data set
        // changes.
        return POSITION_NONE;
    }

    @Override
    public final boolean isThemeOwned(int position) {
        // Positions outside the list return false instead of throwing.
        if (position >= 0 && position < fragment.getThemeList().size()) {
            return ThemeManager.getAppliedThemeId().equals(
                    fragment.getThemeList().get(position).getThemeID());
        }
        return false;
    }
}
