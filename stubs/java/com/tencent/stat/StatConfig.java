// Stand-in for com.tencent.stat.StatConfig (Tencent MTA analytics SDK): sends nothing.
package com.tencent.stat;

public class StatConfig {
    /**
     * Ignored, unlike the SDK.
     */
    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setDebugEnable(boolean debug) {
    }
}
