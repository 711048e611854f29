/*
 * Ends a download on the fragment side: dismisses and drops the dialog, re-enables paging, opens
 * the theme's password setting when downloadState is 2, and clears the download task.
 */
package com.yy.only.fragment;

final class ThemeStatusRunnable implements Runnable {
    final OnlineThemeListFragment fragment;
    final String themeId;

    ThemeStatusRunnable(OnlineThemeListFragment fragment, String themeId) {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public final void run() {

        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.downloadProgress = null;
        }

        if ((fragment.host != null) && (fragment.host.getPagerFragment() != null)) {
            fragment.host.getPagerFragment().enablePaging();
        }

        // Only downloadState 2 triggers an action; any other value goes straight to clearing the
        // task.
        switch ((fragment.downloadState)) {
            case 2:
                OnlineThemeListFragment.openPasswordSettingForTheme(fragment, themeId);
                break;
            default:
                break;
        }

        fragment.downloadTask = null;
    }
}
