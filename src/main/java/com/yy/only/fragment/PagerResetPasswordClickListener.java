/*
 * Reset-password click handler that forwards each tap to ThemeViewPagerFragment.onResetClick on
 * the fragment it holds.
 */
package com.yy.only.fragment;

import android.view.View;

final class PagerResetPasswordClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerResetPasswordClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onResetClick();
    }
}
