/*
 * Callback with no arguments, which ThemeListLoader.notifyListener calls after themes are added or
 * removed.
 */
package com.yy.only.lockscreen.secondscreen.theme;

public interface ThemeListCallback {
    void onUpdated();
}
