/*
 * Receives the package download's result and progress for a ThemeDownloadTask. The Object overload
 * moves the task to PACKAGE_INSTALL; the NetroidError overload logs, calls the superclass handler,
 * reports a download_theme_error event and moves to PACKAGE_DOWNLOAD_FAIL; the progress overload
 * updates the fragment's percentage. None of them advance a cancelled task.
 */
package com.yy.only.fragment;

import android.content.Context;
import android.os.Build;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.common.SpaceErrorListener;
import com.yy.only.report.EventReporter;
import com.yy.only.utils.Logger;

import java.util.HashMap;

final class ThemeDownloadListener extends SpaceErrorListener {
    final ThemeDownloadTask task;

    ThemeDownloadListener(ThemeDownloadTask task,
                          Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public final void a(Object response) {
        if (task.cancelled == false) {
            task.state = ThemeDownloadTask.PACKAGE_INSTALL;
            task.processState();
        }
    }

    @Override
    public final void a(NetroidError err) {
        Logger.error(err.getMessage());

        super.a(err);

        HashMap<String, String> map = new HashMap<String, String>();

        // A failure while filling the map is printed and the event is still sent with whatever
        // entries were added.
        try {
            map.put("device_model", Build.MODEL);
            map.put("system_version", Build.VERSION.RELEASE);
            map.put("network_error",
                    err.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporter.reportEventWithParams(
                "download_theme_error", map);

        if ((task.cancelled == false)) {
            task.state = ThemeDownloadTask.PACKAGE_DOWNLOAD_FAIL;
            task.processState();
        }
    }

    @Override
    public final void a(long totalSize, long downloadedSize) {
        if (task.cancelled == false) {
            // extraSize widens the denominator: with totalSize 2,000,000, extraSize 200,000 and
            // 1,100,000 downloaded, progress is 50, and a finished package shows 90.
            int progress = (int) (100f * downloadedSize / (task.extraSize + totalSize));
            task.fragment.updateProgress(progress);
        }
    }
}
