/*
 * Copies the APK url, version code and package name from the detail JSON into the GameManager.
 * Unless a list request is already pending, it then queues the app-list request handled by
 * AppListCallback. The static package name is updated before that request, so the list is matched
 * against the package name returned here.
 */
package com.yy.only.promotion;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.p;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.utils.NetworkManager;

import org.json.JSONObject;

import java.util.Locale;

final class GameDetailCallback extends p {

    final GameManager owner;

    GameDetailCallback(GameManager owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object response) {

        JSONObject responseObject = (JSONObject) response;
        try {
            owner.apkUrl = responseObject.getString("apkUrl");
            owner.apkCodeVersion = responseObject.getInt("apkCodeVersion");
            GameManager.gamePackageName = responseObject.getString("packageName");

            // The listLoading guard keeps a second list request from starting while one is
            // outstanding.
            if (!owner.listLoading) {
                owner.listLoading = true;
                AppListCallback listener = new AppListCallback(owner);
                String url = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&lang=%s", "http://list-host.example/app/getAppList.do", 0, 0, 50, LolboxApi.getLocale());
                c request = new c(url, listener, (byte) 0);
                request.e();
                NetworkManager.getRequestQueue().a(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a() {
        // Clearing detailLoading lets the next refresh issue a new detail request.
        owner.detailLoading = false;
    }

}
