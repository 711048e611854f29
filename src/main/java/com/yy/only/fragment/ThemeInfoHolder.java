package com.yy.only.fragment;

final class ThemeInfoHolder {
    public String themeId;
    public int retryCount;
}
