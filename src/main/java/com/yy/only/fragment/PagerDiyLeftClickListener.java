/*
 * Second DIY click handler, used for the left-side control; it calls the same onDiyClick, so both
 * controls behave identically.
 */
package com.yy.only.fragment;

import android.view.View;

final class PagerDiyLeftClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerDiyLeftClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onDiyClick();
    }
}
