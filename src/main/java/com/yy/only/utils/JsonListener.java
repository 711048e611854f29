package com.yy.only.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.lolbox.LolboxApi;

import org.json.JSONObject;

final class JsonListener extends com.duowan.mobile.netroid.p {
    final AppDownloader callback;

    JsonListener(AppDownloader callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object jsonObject) {
        String urlString = LolboxApi.parseResponseData((JSONObject) jsonObject);
        if (TextUtils.isEmpty(urlString)) {
            callback.onFailed();
        } else {
            callback.download(urlString);
        }
    }

    @Override
    public void a(NetroidError e) {
        e.printStackTrace();
        callback.onFailed();
    }   
}
