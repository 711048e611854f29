/*
 * The Object overload casts the response to JSONObject, parses it with LolboxApi and stores the
 * result as the manager's app list; the no-argument overload clears the manager's loading flag.
 */
package com.yy.only.install;

import com.duowan.mobile.netroid.p;
import com.yy.only.lolbox.LolboxApi;

import org.json.JSONObject;

final class AppListResponse extends p {
    final AppInstallManager owner;

    AppListResponse(AppInstallManager owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object response) {
        owner.setAppList(LolboxApi.parseAppList((JSONObject) response));
    }

    @Override
    public final void a() {
        owner.loading = false;
    }
}
