/*
 * Callback that NotificationTracker.notifyChanged runs on the main thread for every registered
 * listener.
 */
package com.yy.only.notification;

/**
 * 锁屏要显示的通知、未接来电、新短信有变化
 */
public interface NotificationChangeListener {
    void onNotificationsChanged();
}
