/*
 * Passes the result of a JSON fetch to an AppDownloader. A non-empty URL extracted by
 * LolboxApi.parseResponseData starts a download of that URL, while a null or empty result, or a
 * NetroidError, ends in downloader.onFailed().
 */
package com.yy.only.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.lolbox.LolboxApi;

import org.json.JSONObject;

final class JsonListener extends com.duowan.mobile.netroid.p {
    final AppDownloader downloader;

    JsonListener(AppDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void a(Object jsonObject) {
        // The cast expects a JSONObject payload; any other type throws ClassCastException here.
        String urlString = LolboxApi.parseResponseData((JSONObject) jsonObject);
        if (TextUtils.isEmpty(urlString)) {
            downloader.onFailed();
        } else {
            downloader.download(urlString);
        }
    }

    @Override
    public void a(NetroidError e) {
        e.printStackTrace();
        downloader.onFailed();
    }   
}
