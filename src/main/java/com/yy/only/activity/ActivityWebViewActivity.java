/*
 * Takes the page URL from an ActivityAdModel extra; if the extra is missing, the URL is null and
 * is passed straight to loadUrl.
 */
package com.yy.only.activity;

import com.yy.only.ad.model.ActivityAdModel;

/** 活动广告的网页（view.AdBanner 以 KEY_ACTIVITY_AD_MODEL 传入） */
public class ActivityWebViewActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        ActivityAdModel model = (ActivityAdModel) getIntent().getSerializableExtra("KEY_ACTIVITY_AD_MODEL");
        return model == null ? null : model.getActivityUrl();
    }
}
