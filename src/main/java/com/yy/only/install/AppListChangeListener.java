package com.yy.only.install;

/**
 * 推荐应用列表变化的回调
 */
public interface AppListChangeListener {
    /**
     * Carries no data; the listener reads the current recommended list itself.
     */
    void onAppListChanged();
}
