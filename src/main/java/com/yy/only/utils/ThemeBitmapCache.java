/*
 * Holds one theme's element bitmaps under that theme's id. putElementBitmaps replaces the id and
 * the contents together, and isCached compares only the id. All methods share the instance lock,
 * and getCachedImages returns a new map, so callers never iterate the live one.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用会话：设置密码时预热的主题元素图片，供第一次锁屏使用
 */
public final class ThemeBitmapCache {

    private String themeId;
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public final synchronized boolean isCached(String themeId) {
        return this.themeId != null && this.themeId.equals(themeId);
    }

    public final synchronized void clearCache() {
        themeId = null;
        bitmaps.clear();
    }

    public final synchronized Map<String, Bitmap> getCachedImages() {
        return new HashMap<String, Bitmap>(bitmaps);
    }

    public final synchronized void putElementBitmaps(String themeId, HashMap<String, Bitmap> bitmaps) {
        this.themeId = themeId;
        this.bitmaps.clear();
        // A null map still records the theme id, leaving an empty set of bitmaps that isCached
        // reports as cached.
        if (bitmaps != null) {
            this.bitmaps.putAll(bitmaps);
        }
    }
}
