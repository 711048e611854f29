/*
 * Click listener that finishes the activity passed to its constructor, whatever view was clicked.
 */
package com.yy.only.view;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final Activity activity;

    BackClickListener(final  Activity activity) {
       this.activity = activity;
    }

    @Override
    public final void  onClick(final View view) {
        activity.finish();
    }
}
