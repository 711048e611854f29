/*
 * Click handler created for each theme cell; a tap passes its fixed position to
 * MainFragment.onThemeSelected.
 */
package com.yy.only.fragment;

import android.view.View;

final class MainItemClickListener implements View.OnClickListener {
    final MainFragment fragment;
    final int position;

    MainItemClickListener(MainFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onThemeSelected(this.position);
    }
}
