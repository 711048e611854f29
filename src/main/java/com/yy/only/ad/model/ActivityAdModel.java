/*
 * Ad model for the activity ad type that adds one URL string, which starts empty rather than null.
 */
package com.yy.only.ad.model;

public class ActivityAdModel extends AdModel {
    private static final long serialVersionUID = 1L;
    private String mActivityUrl = "";

    public String getActivityUrl() {
        return mActivityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.mActivityUrl = activityUrl;
    }
}
