/*
 * Refresh-button click handler; each tap calls MainFragment.refresh on the fragment given at
 * construction.
 */
package com.yy.only.fragment;

import android.view.View;

final class MainRefreshClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainRefreshClickListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.refresh();
    }
}
