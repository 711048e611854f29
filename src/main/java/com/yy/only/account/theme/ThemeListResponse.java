/*
 * Interprets the JSON reply to a theme-list request for a ThemeListCallback. Status 300 calls
 * onTokenExpired, 200 parses the packages and hands them to onListLoaded, and any other status is
 * only logged. Exceptions thrown by parsing or by the callback itself are caught and logged. The
 * no-argument a() calls onRequestFinished at most once, then clears the callback, so later replies
 * reach nobody.
 */
package com.yy.only.account.theme;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.lolbox.LolboxApi;

import java.util.ArrayList;

import org.json.JSONObject;

final class ThemeListResponse extends p {
    public ThemeListResponse(ThemeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        try {
            int status = jsonObj.getInt("status");
            if (status == 300) {
                if (callback != null) {
                    callback.onTokenExpired();
                }
            } else if (status != 200) {
                // No onListLoaded call follows here, so for example PendingSyncListener's synced
                // flag stays unchanged.
                Log.i("AccountTheme", "fetech theme list fail:" + jsonObj.toString());
            } else {
                ArrayList<ThemePackageModel> themes = LolboxApi.parseThemePackages(jsonObj, null);

                if (callback != null) {
                    callback.onListLoaded(themes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jsonObj != null) {
                Log.i("AccountTheme", "fetech theme list fail:" + jsonObj.toString());
            }
        }

    }

    /**
     * This overload notifies nothing, so its callback never sees the error.
     */
    @Override
    public final void a(NetroidError error) {

    }

    @Override
    public final void a() {
        if (callback != null) {
            callback.onRequestFinished();
        }
        callback = null;
    }

    private ThemeListCallback callback;
}
