/*
 * Ad model for the theme topic ad type that adds a topic type code and a topic name. The name
 * stays null and the type 0 until set, unlike AdModel's strings, which start empty.
 */
package com.yy.only.ad.model;

public class ThemeTopicAdModel extends AdModel {
    private static final long serialVersionUID = 1L;

    private int mThemeTopicType;
    private String mThemeTopicName;

    public int getThemeTopicType() {
        return mThemeTopicType;
    }

    public void setThemeTopicType(int themeTopicType) {
        this.mThemeTopicType = themeTopicType;
    }

    public String getThemeTopicName() {
        return mThemeTopicName;
    }

    public void setThemeTopicName(String themeTopicName) {
        this.mThemeTopicName = themeTopicName;
    }
}
