/*
 * Retry click handler whose tap runs the same MainFragment.refresh as the refresh button, so both
 * paths reload alike.
 */
package com.yy.only.fragment;

import android.view.View;

final class MainRetryClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainRetryClickListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.refresh();
    }
}
