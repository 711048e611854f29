// Stand-in for com.tencent.stat.StatService (Tencent MTA analytics SDK): sends nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        // Starts nothing, yet returns true.
        return true;
    }
}
