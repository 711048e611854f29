/*
 * Process-wide in-memory string map behind a synchronized, lazily created singleton.
 */
package com.yy.only.utils;

import android.text.TextUtils;

import java.util.HashMap;

public final class StringCache {
    private static StringCache instance = null;
    private HashMap<String, String> cache = new HashMap<String, String>();

    private StringCache() {
    }

    public synchronized static StringCache getInstance() {
        if (instance == null) {
            instance = new StringCache();
        }
        return instance;
    }

    /**
     * A null or empty key or value is dropped silently, so an empty string is never stored.
     */
    public final void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            cache.put(key, value);
        }
    }

    /**
     * Returns null for a null or empty key and for a key that was never put.
     */
    public final String get(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            value = cache.get(key);
        }
        return value;
    }
}
