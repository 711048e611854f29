/*
 * Click handler for one app cell in the main grid. It keeps the owning MainFragment and the app
 * index fixed at creation and passes both to MainFragment.handleAppAction.
 */
package com.yy.only.fragment;

import android.view.View;

final class AppItemClickListener implements View.OnClickListener {
    final MainFragment fragment;
    final int index;

    AppItemClickListener(MainFragment fragment, int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        MainFragment.handleAppAction(this.fragment, this.index);
    }
}
