/*
 * Binds one list position to a click: clicking asks the fragment to show the theme info popup,
 * passing the clicked view and that position.
 */
package com.yy.only.fragment;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final int position;
    final OnlineThemeListFragment fragment;

    ItemClickListener(OnlineThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.showThemeInfoPopup(view, position);
    }
}
