/*
 * Click listener that finishes the activity given at construction, whatever view was clicked.
 */
package com.yy.only.view;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    CloseClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
