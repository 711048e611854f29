/*
 * Callbacks that report download state, install state and integer download progress for an
 * AppModel.
 */
package com.yy.only.install;

import com.yy.only.ad.model.AppModel;

public interface AppInstallListener {
    void onDownloadStateChanged(AppModel app);

    void onInstallStateChanged(AppModel app);

    void onDownloadProgress(AppModel app, int progress);
}
