// Stand-in for com.tencent.tauth.Tencent (QQ open SDK). The QQ app is not on this device:
// a share is answered with an error through the IUiListener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ is not installed"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
