/*
 * Share click handler that forwards each tap on the pager's share control to
 * ThemeViewPagerFragment.onShareClick.
 */
package com.yy.only.fragment;

import android.view.View;

final class PagerShareClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerShareClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onShareClick();
    }
}
