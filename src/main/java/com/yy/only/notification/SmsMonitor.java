package com.yy.only.notification;

import android.net.Uri;

/**
 * 新短信监听
 */
public final class SmsMonitor {

    private static SmsMonitor instance;
    /**
     * Matches rows of type 1 with read = 0 whose date is after the counter's last clear time,
     * which fills the ? placeholder.
     */
    private final NewItemCounter counter = new NewItemCounter(Uri.parse("content://sms"),
            "type = 1 AND read = 0 AND date > ?");

    public static synchronized SmsMonitor getInstance() {
        if (instance == null) {
            instance = new SmsMonitor();
        }
        return instance;
    }

    private SmsMonitor() {

    }

    public final void registerObserver() {
        counter.register();
    }

    public final void unregisterObserver() {
        counter.unregister();
    }

    /**
     * 清空新短信数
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
