package com.yy.only.fragment;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final int position;
    final OnlineThemeListFragment fragment;

    ItemClickListener(OnlineThemeListFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        fragment.showThemeInfoPopup(view, position);
    }
}
