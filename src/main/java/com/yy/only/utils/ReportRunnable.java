/*
 * Runs when ThemeApplyReporter's delayed post fires. If a server id is recorded, it queues a
 * request to the use-count endpoint with that id as a query parameter. In every case it then
 * clears the reporter's fields and the stored record, so one apply leads to at most one report.
 */
package com.yy.only.utils;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.p;
import com.yy.only.storage.PreferenceHelper;

final class ReportRunnable implements Runnable {
    final ThemeApplyReporter reporter;

    ReportRunnable(ThemeApplyReporter themeApplyReporter) {
        this.reporter = themeApplyReporter;
    }

    public final void run() {
        // A local theme recorded with server id -1 sends nothing; only the reset below runs.
        if (this.reporter.serverId != -1) {
            long serverId = this.reporter.serverId;
            p callback = new ReportCallback(this);
            if (serverId != -1) {
                String url = "http://api.example/resourcePackage/incrUseCount.do?id=" + serverId;
                Logger.info("request:" + url);
                c request = new c(url, callback, (byte) 0);
                request.e();
                request.a("User-Agent", SystemHelper.getUserAgent(true));
                NetworkManager.getRequestQueue().a(request);
            }
        }
        // The empty string differs from any non-empty id. So applying the same theme again after
        // the report counts as a new apply and schedules another report.
        this.reporter.themeId = "";
        this.reporter.serverId = -1;
        PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
    }
}
