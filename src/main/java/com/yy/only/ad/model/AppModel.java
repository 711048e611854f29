/*
 * Data holder for one recommendable app: name, package name, icon and download URLs, size, short
 * and long descriptions, a type code, snapshot URLs and a background image URL. AppRecommendDialog
 * reads the package name to track which apps it has offered and the background image URL for its
 * banner.
 */
package com.yy.only.ad.model;

import com.yy.only.diy.model.Model;

import java.util.ArrayList;

public class AppModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * This is the only string field that starts empty rather than null. AppRecommendDialog calls
     * hashCode on it, so setting it to null would make that call throw.
     */
    private String mAppBgImage = "";
    private String mAppName;
    /**
     * Used as the key in AppRecommendDialog's shown-apps map, so two models with the same package
     * name count as one app there.
     */
    private String mPackageName;
    private String mAppIconUrl;
    private String mAppDownloadUrl;
    private int mAppSize;
    private String mAppSimpleDesp;
    private String mAppDesp;
    private int mAppTypeCode;
    private ArrayList<String> mAppSnapshots;

    public String getAppBgImage() {
        return mAppBgImage;
    }

    public void setAppBgImage(String appBgImage) {
        this.mAppBgImage = appBgImage;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getAppIconUrl() {
        return mAppIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.mAppIconUrl = appIconUrl;
    }

    public String getAppDownloadUrl() {
        return mAppDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.mAppDownloadUrl = appDownloadUrl;
    }

    public int getAppSize() {
        return mAppSize;
    }

    public void setAppSize(int appSize) {
        this.mAppSize = appSize;
    }

    public String getAppSimpleDesp() {
        return mAppSimpleDesp;
    }

    public void setAppSimpleDesp(String appSimpleDesp) {
        this.mAppSimpleDesp = appSimpleDesp;
    }

    public String getAppDesp() {
        return mAppDesp;
    }

    public void setAppDesp(String appDesp) {
        this.mAppDesp = appDesp;
    }

    public int getAppTypeCode() {
        return mAppTypeCode;
    }

    public void setAppTypeCode(int appTypeCode) {
        this.mAppTypeCode = appTypeCode;
    }

    public ArrayList<String> getAppSnapshots() {
        return mAppSnapshots;
    }

    /**
     * Stores the given list reference itself, and the getter returns that same list, so a caller's
     * later changes show through.
     */
    public void setAppSnapshots(ArrayList<String> appSnapshots) {
        this.mAppSnapshots = appSnapshots;
    }
}
