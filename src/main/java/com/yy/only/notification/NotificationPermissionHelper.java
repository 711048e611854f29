package com.yy.only.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开系统的通知使用权设置
 */
public final class NotificationPermissionHelper {

    public static void requestPermission(Activity activity) {
        // Before API 18 there is no notification listener settings screen, so accessibility
        // settings open instead. If nothing handles the intent, the exception is only logged.
        Intent intent = new Intent(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? Settings.ACTION_ACCESSIBILITY_SETTINGS
                : "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
