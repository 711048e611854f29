/*
 * Immutable value for one lock-screen notification; key is package-private, so only this package
 * uses it to pair posts with removals.
 */
package com.yy.only.notification;

/**
 * 一条要在锁屏上显示的通知
 */
public final class NotificationItem {
    final String key;
    public final String packageName;
    public final CharSequence title;
    public final CharSequence text;
    public final long when;

    NotificationItem(String key, String packageName, CharSequence title, CharSequence text, long when) {
        this.key = key;
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.when = when;
    }
}
