/*
 * Base ad record holding a type code, an id, a name, an image URL, and channel and version lists
 * stored as comma-separated strings. Subclasses add the data for each type. String fields start
 * empty rather than null.
 */
package com.yy.only.ad.model;

import android.text.TextUtils;

import com.yy.only.diy.model.Model;

public class AdModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * These are the values for mAdType; setAdType does not check that a value is one of them.
     */
    public static final int AD_TYPE_THEME_TOPIC = 1;
    public static final int AD_TYPE_APP         = 2;
    public static final int AD_TYPE_ACTIVITY = 3;
    public static final int AD_TYPE_WALLPAPER = 4;
    public static final int AD_TYPE_COURSE = 5;

    private int mAdType;
    private int mAdId;
    private String mAdName = "";
    private String mAdImageUrl = "";
    private String mChannelList = "";
    private String mVersionList = "";

    public int getAdType() {
        return mAdType;
    }

    public void setAdType(int adType) {
        this.mAdType = adType;
    }

    public String getAdImageUrl() {
        return mAdImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.mAdImageUrl = adImageUrl;
    }

    public int getAdId() {
        return mAdId;
    }

    public void setAdId(int adId) {
        this.mAdId = adId;
    }

    public String getAdName() {
        return mAdName;
    }

    public void setAdName(String adName) {
        this.mAdName = adName;
    }

    public void setChannelList(String channelList) {
        this.mChannelList = channelList;
    }

    /**
     * Returns null when the stored string is null or empty. Otherwise it splits on commas with no
     * trimming, so "a, b" gives "a" and " b", and trailing empty parts are dropped, so "a,b,"
     * gives two entries.
     */
    public String[] getChannelList() {
        if (TextUtils.isEmpty(mChannelList))
            return null;

        return mChannelList.split(",");
    }

    /**
     * Follows the same null, split and trailing-empty rules as getChannelList.
     */
    public String[] getVersionList() {
        if (TextUtils.isEmpty(mVersionList))
            return null;

        return mVersionList.split(",");
    }

    public void setVersionList(String versionList) {
        mVersionList = versionList;
    }
}
