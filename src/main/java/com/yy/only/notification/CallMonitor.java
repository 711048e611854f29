/*
 * Singleton wrapper around one NewItemCounter for the call log; register, unregister, clear and
 * getCount all delegate to it. The private constructor forces access through getInstance, so the
 * process has a single missed-call count.
 */
package com.yy.only.notification;

import android.provider.CallLog;

/**
 * 未接来电监听
 */
public final class CallMonitor {

    private static CallMonitor instance;
    /**
     * Matches missed calls still flagged new whose date is after the counter's last clear time,
     * which fills the ? placeholder.
     */
    private final NewItemCounter counter = new NewItemCounter(CallLog.Calls.CONTENT_URI,
            "type = " + CallLog.Calls.MISSED_TYPE + " AND new = 1 AND date > ?");

    public static synchronized CallMonitor getInstance() {
        if (instance == null) {
            instance = new CallMonitor();
        }
        return instance;
    }

    private CallMonitor() {

    }

    public final void registerObserver() {
        counter.register();
    }

    public final void unregisterObserver() {
        counter.unregister();
    }

    /**
     * 清空未接来电数
     *
     * @param notify 是否通知锁屏刷新
     */
    public final void clear(boolean notify) {
        counter.clear(notify);
    }

    public final int getCount() {
        return counter.getCount();
    }
}
