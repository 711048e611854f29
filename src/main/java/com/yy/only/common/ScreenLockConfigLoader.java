/*
 * Lazily created singleton that builds the screen-lock settings request with a
 * ConfigResponseListener bound to itself. It then adds the request to NetworkManager's request
 * queue; the listener later stores the showAppRecommend flag.
 */
package com.yy.only.common;

import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;

import java.util.Locale;

public final class ScreenLockConfigLoader {
    private static ScreenLockConfigLoader instance = null;

    public static final ScreenLockConfigLoader getInstance() {
        if (instance == null) {
            instance = new ScreenLockConfigLoader();
        }

        return instance;
    }

    private ScreenLockConfigLoader() {

    }

    /**
     * Each call creates a new listener and request, so repeated calls send repeated requests.
     */
    public final void fetchConfig() {
        ConfigResponseListener listener = new ConfigResponseListener(this);
        String url = String.format(Locale.US, "%s", "http://config.example/commonsSettings/getSettings.do?type=screenLock&yyeVersion=1.0");

        Logger.info("request: " + url);

        com.duowan.mobile.netroid.b.c request = new com.duowan.mobile.netroid.b.c(url, listener, (byte) 0);
        NetworkManager.getRequestQueue().a(request);
    }
}
