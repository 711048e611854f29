package com.yy.only.report;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;

import java.util.HashMap;

public final class EventReporter {

    /**
     * 统计启动 只执行一次
     */
    public static void reportLaunchOnce(String eventName) {
        // The event is sent before the flag is stored, so a crash between the two calls sends it
        // again on the next launch.
        if (!PreferenceHelper.getBoolean("PREFERENCE_DID_REPORT_LAUNCH", false)) {
            MobclickAgent.onEvent(OnlyApplication.getInstance(), eventName);
            PreferenceHelper.putBoolean("PREFERENCE_DID_REPORT_LAUNCH", true);
        }
    }

    /**
     * 统计事件带参数和值
     */
    public static void reportEventValue(String eventName, int eventValue, HashMap<String, String> params) {
        MobclickAgent.onEventValue(OnlyApplication.getInstance(), eventName, params, eventValue);
    }

    /**
     * 统计事件带参数
     */
    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        MobclickAgent.onEvent(OnlyApplication.getInstance(), eventName, params);
    }

    /**
     * 事件统计二选一
     */
    public static void reportEventChoice(String eventNameA, String eventNameB, boolean chooseA) {
        String eventName = chooseA ? eventNameA : eventNameB;
        MobclickAgent.onEvent(OnlyApplication.getInstance(), eventName);
    }

    /**
     * 统计主题分享及分享平台
     */
    public static void reportThemeShare(String themeId, String platform) {
        // A null or empty themeId sends nothing. A null platform is still put into the map as is.
        if (!TextUtils.isEmpty(themeId)) {
            HashMap<String, String> mapShare = new HashMap<String, String>();
            mapShare.put("platform", platform);
            mapShare.put("theme_id", themeId);
            MobclickAgent.onEvent(OnlyApplication.getInstance(), "theme_share", mapShare);
        }
    }
}
