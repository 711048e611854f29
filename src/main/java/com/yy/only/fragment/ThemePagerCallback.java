package com.yy.only.fragment;

public interface ThemePagerCallback {
    void onPageChanged(int position);

    void onItemDelete(int position);

    void onItemShare(int position);

    void onEmpty();
}
