package com.yy.only.fragment;

import android.view.View;

final class PagerPrevClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerPrevClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onDiyClick();
    }
}
