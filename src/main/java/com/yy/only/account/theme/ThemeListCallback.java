/*
 * Results of a theme-list request: the parsed themes, an expired token (status 300), and
 * onRequestFinished, which ThemeListResponse calls from a().
 */
package com.yy.only.account.theme;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public interface ThemeListCallback {
    public void onListLoaded(ArrayList<ThemePackageModel> themes);

    public void onTokenExpired();

    public void onRequestFinished();
}
