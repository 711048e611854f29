/*
 * Gson form of a pending report: the apply time in milliseconds, the theme id, and the server id,
 * which is -1 for a local theme.
 */
package com.yy.only.utils;

import com.google.gson.annotations.SerializedName;

class ThemeRecord {
    @SerializedName("applyTimestamp")
    long applyTimestamp;

    @SerializedName("themeId")
    String themeId;

    @SerializedName("serverId")
    long serverId;
}
