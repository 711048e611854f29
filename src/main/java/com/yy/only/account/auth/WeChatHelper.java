/*
 * Lazily creates the shared WeChat API object and registers the app id with it once;
 * synchronization ensures only the first caller creates and registers.
 */
package com.yy.only.account.auth;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.only.common.OnlyApplication;

public final class WeChatHelper {
    // 厂商在微信开放平台的 AppId 不在本仓库中
    static final String APP_ID = "";

    private static IWXAPI api;

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(OnlyApplication.getInstance(), APP_ID);
            api.registerApp(APP_ID);
        }
        return api;
    }
}
