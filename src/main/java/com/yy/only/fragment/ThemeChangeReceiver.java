/*
 * Every broadcast this receiver gets, whatever its action, makes MainFragment refresh the in-use
 * flags of the owning fragment.
 */
package com.yy.only.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeChangeReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    ThemeChangeReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainFragment.refreshInUseFlags(fragment);
    }
}
