/*
 * Use-theme click handler that forwards each tap to ThemeViewPagerFragment.onUseClick on the held
 * fragment.
 */
package com.yy.only.fragment;

import android.view.View;

final class PagerUseClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerUseClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onUseClick();
    }
}
