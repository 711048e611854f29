// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK). The WeChat app is not on this
// device: the API it makes reports WeChat not installed and accepts nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Every call answers false, unlike the SDK.
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            public boolean isWXAppInstalled() {
                return false;
            }

            public boolean openWXApp() {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
