/*
 * Passes the scheme-specific part of the broadcast's data URI, which is the package name for a
 * package: URI, to AppInstallManager; intents without data are ignored.
 */
package com.yy.only.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppInstallReceiver extends BroadcastReceiver {
    final AppInstallManager owner;

    AppInstallReceiver(AppInstallManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            owner.onPackageChanged(intent.getData().getSchemeSpecificPart());
        }
    }
}
