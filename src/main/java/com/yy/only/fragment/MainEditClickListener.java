package com.yy.only.fragment;

import android.view.View;

final class MainEditClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainEditClickListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.refresh();
    }
}
