/*
 * Forwards download events for one AppModel to AppInstallManager. The Void overload reports state
 * 2, and the NetroidError overload prints the stack trace and reports state 4.
 */
package com.yy.only.install;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.ad.model.AppModel;

final class AppDownloadResponse extends p<Void> {
    final AppInstallManager owner;
    final AppModel app;

    AppDownloadResponse(AppInstallManager owner, AppModel app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void a(Void response) {
        owner.onDownloadEnd(app, 2);
    }

    @Override
    public final void a(NetroidError error) {
        error.printStackTrace();
        owner.onDownloadEnd(app, 4);
    }

    @Override
    public final void a(long total, long done) {
        // Uses long arithmetic: 30 of 120 bytes gives 30*100/120 = 25, and a total of zero or less
        // reports 0 instead of dividing by zero.
        owner.onDownloadProgress(app, total > 0 ? (int) (done * 100 / total) : 0);
    }
}
