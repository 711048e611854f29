package com.yy.only.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.SystemHelper;

/**
 * 上报主题事件 theme_view theme_apply theme_apply_succ theme_share theme_unlock
 */
public final class ThemeReporter {

    /**
     * Created lazily under the class lock. lastEvent lives here, so every funnel step must go
     * through this one instance to see the previous step.
     */
    static ThemeReporter instance = null;
    private Event lastEvent = null;

    private ThemeReporter() {
    }

    public synchronized static ThemeReporter getInstance() {
        if (instance == null) {
            instance = new ThemeReporter();
        }
        return instance;
    }

    /**
     * 记录事件
     */
    private void recordEvent(Context context, Event e) {
        // Sent without a chain check and always becomes the new predecessor, so each view restarts
        // the funnel.
        MobclickAgent.onEvent(context, e.getName(), e.getParams());
        this.lastEvent = e;
    }

    /**
     * 发送第一个前置事件与上次事件相符的事件
     */
    private Event sendFirstEligible(Context context, Event[] list) {
        // Candidates are tried in array order, and at most one is sent. Example: after
        // theme_view_1, onThemeApply sends theme_apply_a, since theme_apply_b needs theme_edit_b
        // and theme_apply_d needs theme_save_d.
        for (int index = 0; index < list.length; index++) {
            Event event = list[index];
            String previousEventStr = ThemeEventChain.previousEvent(event.getName());
            if (previousEventStr == null || (lastEvent != null && lastEvent.getName().equals(previousEventStr))) {
                MobclickAgent.onEvent(context, event.getName(), event.getParams());
                this.lastEvent = event;
                return event;
            }
        }

        // When nothing fits, the chain breaks: lastEvent is cleared, and later steps stay unsent
        // until a chain start is recorded again.
        this.lastEvent = null;
        return null;
    }

    /**
     * 创建事件
     */
    private static Event createEvent(String eventName, String themeId) {
        Event e = new Event();
        e.setName(eventName);
        // A null themeId leaves params empty rather than holding a null value.
        if (themeId != null) {
            e.getParams().put("theme_id", themeId);
        }
        return e;
    }

    /**
     * 主题浏览
     */
    public final void onThemeView(Context context, String themeId) {
        // The plain event is always sent, whatever the funnel state; only the suffixed event takes
        // part in the chain.
        Event basic = createEvent("theme_view", themeId);
        MobclickAgent.onEvent(context, basic.getName(), basic.getParams());

        // New and returning users use separate chains (suffix 1 or 2), so steps from one never
        // follow the other.
        if (SystemHelper.isNewUser()) {//新用户
            recordEvent(context, createEvent("theme_view_1", themeId));
        } else {
            recordEvent(context, createEvent("theme_view_2", themeId));
        }
    }

    /**
     * 主题应用
     */
    public final void onThemeApply(Context context, String themeId) {
        Event basic = createEvent("theme_apply", themeId);
        MobclickAgent.onEvent(context, basic.getName(), basic.getParams());

        Event[] es;
        if (SystemHelper.isNewUser()) {//新用户
            es = new Event[]{
                    createEvent("theme_apply_a", themeId),
                    createEvent("theme_apply_b", themeId),
                    createEvent("theme_apply_d", themeId),
            };
        } else {
            es = new Event[]{
                    createEvent("theme_apply_h", themeId),
                    createEvent("theme_apply_i", themeId),
                    createEvent("theme_apply_k", themeId),
            };
        }

        sendFirstEligible(context, es);
    }

    /**
     * 主题应用成功
     */
    public final void onThemeApplySucceeded(Context context, String themeId) {
        Event basic = createEvent("theme_apply_succ", themeId);
        MobclickAgent.onEvent(context, basic.getName(), basic.getParams());

        Event[] es;
        if (SystemHelper.isNewUser()) {//新用户
            es = new Event[]{
                    createEvent("theme_apply_succ_a", themeId),
                    createEvent("theme_apply_succ_b", themeId),
                    createEvent("theme_apply_succ_d", themeId),
            };
        } else {
            es = new Event[]{
                    createEvent("theme_apply_succ_h", themeId),
                    createEvent("theme_apply_succ_i", themeId),
                    createEvent("theme_apply_succ_k", themeId),
            };
        }

        // Only a funnel step that was actually sent is stored, as Gson JSON together with the
        // current time. A null result keeps the earlier stored values.
        Event succ = sendFirstEligible(context, es);
        if (succ != null && !TextUtils.isEmpty(succ.getName())) {
            PreferenceHelper.putString("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", new Gson().toJson(succ));
            PreferenceHelper.putLong("PREFERENCE_KEY_LAST_APPLY_SUCC_TIME", System.currentTimeMillis());
        }
    }

    /**
     * 主题分享
     */
    public final void onThemeShare(Context context, String themeId, String platform) {
        // The plain share is dropped there when themeId is empty, but the funnel step below is
        // still tried.
        EventReporter.reportThemeShare(themeId, platform);

        Event[] es;
        if (SystemHelper.isNewUser()) {//新用户
            es = new Event[]{
                    createEvent("theme_share_b", themeId),
                    createEvent("theme_share_c", themeId),
                    createEvent("theme_share_d", themeId),
            };
        } else {
            es = new Event[]{
                    createEvent("theme_share_i", themeId),
                    createEvent("theme_share_j", themeId),
                    createEvent("theme_share_k", themeId),
            };
        }

        sendFirstEligible(context, es);
    }

    /**
     * 主题解锁
     */
    public final void onThemeUnlock(Context context, String themeId) {
        Event basic = createEvent("theme_unlock", themeId);
        MobclickAgent.onEvent(context, basic.getName(), basic.getParams());

        Event[] es;
        if (SystemHelper.isNewUser()) {//新用户
            es = new Event[]{
                    createEvent("theme_unlock_a", themeId),
                    createEvent("theme_unlock_b", themeId),
                    createEvent("theme_unlock_d", themeId),
            };
        } else {
            es = new Event[]{
                    createEvent("theme_unlock_h", themeId),
                    createEvent("theme_unlock_i", themeId),
                    createEvent("theme_unlock_k", themeId),
            };
        }

        sendFirstEligible(context, es);
    }
}
