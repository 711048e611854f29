/*
 * Handles the response to the theme-use report request. It logs the returned JSON under the
 * reportThemeUse tag, or logs an empty message when the JSON is null.
 */
package com.yy.only.utils;

import android.util.Log;

import com.duowan.mobile.netroid.p;

import org.json.JSONObject;

final class ReportCallback extends p {
    final ReportRunnable owner;

    ReportCallback(ReportRunnable reportRunnable) {
        this.owner = reportRunnable;
    }

    public final void a(Object obj) {
        JSONObject json = (JSONObject) obj;
        String message = "";
        if (json != null) {
            message = "" + json.toString();
        }
        Log.i("reportThemeUse", message);
    }
}
