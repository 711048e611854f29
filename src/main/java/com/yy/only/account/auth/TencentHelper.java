/*
 * Lazily builds one shared Tencent SDK instance bound to the application context; synchronization
 * ensures concurrent first calls create only one.
 */
package com.yy.only.account.auth;

import com.tencent.tauth.Tencent;
import com.yy.only.common.OnlyApplication;

public final class TencentHelper {
    // 厂商在 QQ 开放平台的 AppId 不在本仓库中
    static final String APP_ID = "";

    private static Tencent tencent;

    public static synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(APP_ID, OnlyApplication.getInstance());
        }
        return tencent;
    }
}
