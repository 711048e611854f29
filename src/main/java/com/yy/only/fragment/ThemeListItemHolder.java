/*
 * View holder kept as the tag of each theme grid cell; themeId starts as an empty string rather
 * than null.
 */
package com.yy.only.fragment;

import android.view.View;

import com.yy.only.view.ThemeListItemView;

public final class ThemeListItemHolder {
    public View defaultImage;
    public String themeId;
    public ThemeListItemView thumbnailView;

    public ThemeListItemHolder() {
        super();
        this.themeId = "";
    }
}
