/*
 * Handles the token-refresh reply for AccountManager. A JSON reply whose status is 300 logs the
 * user out through LoginManager, which also clears the account, while any other status is only
 * logged.
 */
package com.yy.only.account;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.account.session.LoginManager;

import org.json.JSONObject;

final class RefreshTokenCallback extends p {
    final AccountManager manager;

    RefreshTokenCallback(AccountManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public void a(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        if (jsonObject != null) {
            Log.i("contact", "refreshToken response:" + jsonObject);
            try {
                // getInt throws when status is missing or not a number; the exception is caught
                // and printed, and the session is left as it was.
                if (jsonObject.getInt("status") == 300) {
                    LoginManager.getInstance().logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(NetroidError error) {

    }
}
