/*
 * Parses the JSON reply to a favorite add or remove request: status 300 runs the callback, any
 * other status besides 200 is logged, and 200 reads the data field. Exceptions are printed and
 * logged, never rethrown. The no-argument a() drops the callback, so later calls of a(Object)
 * cannot run it.
 */
package com.yy.only.account.theme;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;

import org.json.JSONObject;

final class SyncResponse extends p {
    public SyncResponse(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        try {
            int status = jsonObj.getInt("status");
            if (status == 300) {
                if (callback != null) {
                    callback.onDone();
                }
            } else if (status != 200) {
                Log.i("AccountTheme", "sync theme fail:" + jsonObj.toString());
            } else {
                jsonObj.getBoolean("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null response passes through the cast and makes getInt throw; the guard prevents a
            // second NullPointerException while logging.
            if (jsonObj != null) {
                Log.i("AccountTheme", "sync theme fail:" + jsonObj.toString());
            }
        }
    }

    @Override
    public final void a(NetroidError error) {

    }

    @Override
    public final void a() {
        callback = null;
    }

    private SyncCallback callback;
}
