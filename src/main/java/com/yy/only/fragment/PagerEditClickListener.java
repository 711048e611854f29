package com.yy.only.fragment;

import android.view.View;

final class PagerEditClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerEditClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onShareClick();
    }
}
