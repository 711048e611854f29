/*
 * Gson shape of the saved typeface index: arrays of app info and third-party info.
 */
package com.yy.only.utils;

import com.google.gson.annotations.SerializedName;

class TypefaceIndex {
    @SerializedName("app_typeface_infos")
    TypefaceInfo appInfos[];

    @SerializedName("third_party_typeface_infos")
    TypefaceInfo thirdPartyInfos[];
}
