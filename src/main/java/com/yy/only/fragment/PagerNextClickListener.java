package com.yy.only.fragment;

import android.view.View;

final class PagerNextClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerNextClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onDiyClick();
    }
}
