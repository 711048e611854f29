package com.yy.only.fragment;

/**
 * Notified when a theme share dialog has been dismissed by the user.
 */
public interface ThemeShareCallback {
    void onShareDismissed(ThemeShareFragment fragment);
}
