package com.yy.only.fragment;

final class ThemeStatusRunnable implements Runnable {
    final OnlineThemeListFragment fragment;
    final String themeId;

    ThemeStatusRunnable(OnlineThemeListFragment f, String id) {
        fragment = f;
        themeId = id;
    }

    @Override
    public final void run() {

        if (fragment.downloadProgress != null) {
            fragment.downloadProgress.dialog.dismiss();
            fragment.closeDownloadDialog();
        }

        if ((fragment.host != null) && (fragment.host.getPagerContainer() != null)) {
            fragment.host.getPagerContainer().onDownloadFinished();
        }

        switch ((fragment.downloadState)) {
            case 2:
                fragment.doThemeInstall(themeId);
                break;
            default:
                break;
        }

        fragment.downloadTask = null;
    }
}
