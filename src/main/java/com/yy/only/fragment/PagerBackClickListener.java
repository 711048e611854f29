package com.yy.only.fragment;

import android.view.View;

final class PagerBackClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;

    PagerBackClickListener(ThemeViewPagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onDownloadClick();
    }
}
