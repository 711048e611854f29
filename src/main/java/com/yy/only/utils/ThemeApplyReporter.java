/*
 * Lazily created singleton that reports a server theme's use an hour after it is applied, even
 * across restarts. applyTheme keeps the theme id, server id and apply time in memory and as a JSON
 * ThemeRecord in preferences, and posts ReportRunnable on the main handler. On construction, a
 * stored record is reloaded and the runnable is posted again for the remaining delay. clearRecord
 * removes the pending post and the record.
 */
package com.yy.only.utils;

import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;

import org.apache.http.util.TextUtils;

public final class ThemeApplyReporter {
    private static ThemeApplyReporter instance;

    /**
     * Stays NO_THEME_ID after a local theme is applied. Because of that, any later applyTheme call
     * passes the comparison and rewrites the record.
     */
    String themeId = "NO_THEME_ID";

    long serverId = -1;

    // reports the use of a server theme an hour after it was applied
    private Runnable reportRunnable = new ReportRunnable(this);

    public static ThemeApplyReporter getInstance() {
        if (instance == null)
            instance = new ThemeApplyReporter();
        return instance;
    }

    private ThemeApplyReporter() {
        try {
            String json = PreferenceHelper.getString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
            if (!TextUtils.isEmpty(json)) {
                ThemeRecord r = new Gson().fromJson(json, ThemeRecord.class);
                if (r != null) {
                    this.themeId = r.themeId;
                    this.serverId = r.serverId;
                    // The delay is the rest of the hour. For example, applied 20 minutes ago gives
                    // 3,600,000 − 1,200,000 = 2,400,000 ms, and applied over an hour ago gives 0,
                    // so the runnable runs at once. A parse failure is swallowed and the defaults
                    // stay.
                    OnlyApplication.getInstance().getMainHandler().postDelayed(reportRunnable,
                            Math.max(0,
                                    DateUtils.HOUR_IN_MILLIS - (System.currentTimeMillis() - r.applyTimestamp)));
                }
            }
        } catch (Exception e) {
        }

    }

    public final void applyTheme(String themeId, long serverId) {
        // Applying the theme that is already recorded does nothing, so the pending report keeps
        // its original timer.
        if (this.themeId.compareTo(themeId) != 0) { // apply new theme
            // Cancels any pending report for the previous theme before recording the new one.
            clearRecord();

            if (serverId != -1) { // server theme
                this.themeId = themeId;
                this.serverId = serverId;
                OnlyApplication.getInstance().getMainHandler().postDelayed(reportRunnable,
                        DateUtils.HOUR_IN_MILLIS);
            }

            // The record is written for local themes too. It holds NO_THEME_ID and -1, so after a
            // restart the posted runnable only resets state.
            ThemeRecord r = new ThemeRecord();
            r.themeId = this.themeId;
            r.serverId = this.serverId;
            r.applyTimestamp = System.currentTimeMillis();
            PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", new Gson().toJson(r));
        }
    }

    public final void clearRecord() {
        OnlyApplication.getInstance().getMainHandler().removeCallbacks(reportRunnable);
        this.themeId = "NO_THEME_ID";
        this.serverId = -1;
        PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
    }
}
