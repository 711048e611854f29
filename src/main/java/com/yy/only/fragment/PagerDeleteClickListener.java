package com.yy.only.fragment;

import android.view.View;

final class PagerDeleteClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerDeleteClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onResetClick();
    }
}
