/*
 * Share helpers: one appends current epoch milliseconds directly to a URL string, the other opens
 * WeChat through WeChatHelper's API.
 */
package com.yy.only.share;

import com.yy.only.account.auth.WeChatHelper;

public final class ShareUtils {
    public static int MODE_DEFAULT = 0;

    public static int MODE_ALT = 1;

    public static String appendTimestamp(String url) {
        return url + System.currentTimeMillis();
    }

    public static void openWxApp() {
        WeChatHelper.getApi().openWXApp();
    }
}
