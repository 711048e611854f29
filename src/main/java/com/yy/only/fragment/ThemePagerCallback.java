/*
 * Actions the theme pager reports to its host: share, reset the password for or use the theme at a
 * position, or open DIY.
 */
package com.yy.only.fragment;

public interface ThemePagerCallback {
    void onShareTheme(int position);

    void onResetPassword(int position);

    void onUseTheme(int position);

    void onOpenDiy();
}
