/*
 * Tracks the account type of the last login, stored as an int code in preferences, and answers
 * isLoggedIn from it. logout resets the type to NONE and persists that code. When a token exists,
 * it also sends the token to the server's logout endpoint, and it then clears AccountManager's
 * state.
 */
package com.yy.only.account.session;

import android.text.TextUtils;

import com.yy.only.account.AccountManager;
import com.yy.only.account.AccountType;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.NetworkManager;

import java.util.Locale;

public final class LoginManager {
    private static LoginManager instance = null;
    private AccountType accountType = AccountType.NONE;

    /**
     * Created lazily under synchronization; the first call reads the saved type code from
     * preferences.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        accountType = AccountType.getAccountTypeByCode(PreferenceHelper.getInt("PREFERECE_KEY_LAST_LOGIN_ACCOUNT_TYPE"));
    }

    public boolean isLoggedIn() {
        // compareTo compares enum ordinal positions, so this returns true for any constant other
        // than NONE.
        return accountType.compareTo(AccountType.NONE) != 0;
    }



    private synchronized LoginCallback loadContact() {
        return null;
    }

    public boolean logout() {
        loadContact();
        accountType = AccountType.NONE;
        PreferenceHelper.putInt("PREFERECE_KEY_LAST_LOGIN_ACCOUNT_TYPE", accountType.getCode());

        // The token is read before the clearAccount call below, which sets it to null; reversing
        // these steps would skip the server logout.
        final String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            final String serverUrl = String.format(Locale.US, "%s?tokenId=%s", "https://api.example/user/logout.do", token);
            final LogoutCallback logoutCallback = new LogoutCallback();
            final com.duowan.mobile.netroid.b.c request = new com.duowan.mobile.netroid.b.c(serverUrl, logoutCallback, (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
        AccountManager.getInstance().clearAccount();
        // Returns true on every path, whether or not a token was present.
        return true;
    }
}
