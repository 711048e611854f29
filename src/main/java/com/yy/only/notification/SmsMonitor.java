package com.yy.only.notification;

/**
 * 新短信监听（最小版本，待 h7 的完整实现合并后以其为准）
 */
public final class SmsMonitor {

    private static SmsMonitor instance;

    public static synchronized SmsMonitor getInstance() {
        if (instance == null) {
            instance = new SmsMonitor();
        }
        return instance;
    }

    public final void registerObserver() {
    }

    public final void unregisterObserver() {
    }
}
