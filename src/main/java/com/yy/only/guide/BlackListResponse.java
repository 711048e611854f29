/*
 * Gson target for the blacklist asset: the array under the key blacklist becomes the entity list.
 */
package com.yy.only.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BlackListResponse {
    @SerializedName("blacklist")
    List<BlackListEntity> blackList;
}
