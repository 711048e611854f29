/*
 * Logs the server's reply to the logout request under the "login" tag: the JSON text for a
 * non-null result, or a fixed message for an error. It changes no state.
 */
package com.yy.only.account.session;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;

import org.json.JSONObject;

final class LogoutCallback extends p {

    @Override
    public void a(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        if (jsonObject != null) {
            Log.i("login", "logout result:" + jsonObject.toString());
        }
    }

    @Override
    public void a(NetroidError error) {
        Log.i("login", "logout error");
    }

}
