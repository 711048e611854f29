package com.yy.only.notification;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开系统的通知使用权设置（最小版本，待 h7 的完整实现合并后以其为准）
 */
public final class NotificationPermissionHelper {

    public static void requestPermission(Activity activity) {
        try {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
