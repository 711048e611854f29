/*
 * Runs on the UI thread after the loader thread has filled appInfos. It swaps in a fresh adapter,
 * then hides the loading view and shows the list.
 */
package com.yy.only.activity;

import android.view.View;

final class AppListUpdateRunnable implements Runnable
{
    final InstalledAppLoaderThread loader;

    AppListUpdateRunnable(InstalledAppLoaderThread loader)
    {
        this.loader = loader;
    }

    public final void run()
    {
        loader.activity.appListAdapter = new AppListAdapter(loader.activity);
        loader.activity.listView.setAdapter(loader.activity.appListAdapter);
        loader.activity.appListAdapter.notifyDataSetChanged();

        // The list is revealed only after the adapter is set, so it never shows the stale loading
        // state.
        loader.activity.loadingView.setVisibility(View.GONE);
        loader.activity.listView.setVisibility(View.VISIBLE);
    }
}
