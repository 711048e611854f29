package com.yy.only.notification;

/**
 * 未接来电监听（最小版本，待 h7 的完整实现合并后以其为准）
 */
public final class CallMonitor {

    private static CallMonitor instance;

    public static synchronized CallMonitor getInstance() {
        if (instance == null) {
            instance = new CallMonitor();
        }
        return instance;
    }

    public final void registerObserver() {
    }

    public final void unregisterObserver() {
    }
}
