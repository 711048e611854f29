package com.yy.only.utils;

import com.google.gson.annotations.SerializedName;

// the stored JSON keeps the short keys of the saved index
public class TypefaceInfo {
    @SerializedName("d")
    public String downloadUrl;
    @SerializedName("c")
    public String localPath;
    @SerializedName("b")
    public String name;

    @SerializedName("g")
    public int size;

    /**
     * Id 0 stands for the default typeface: it is always available and gives no Typeface object.
     */
    @SerializedName("a")
    public int id;

    @SerializedName("e")
    public String thumbPath;

    @SerializedName("f")
    public String thumbUrl;
}
