package com.yy.only.fragment;

/**
 * Callbacks from RecommendThemeLoader and its reload handler for four events: list changed, reload
 * succeeded, reload failed and reload finished.
 */
public interface RecommendLoaderListener {
    void onThemesUpdated();

    void onLoadSuccess();

    void onLoadError();

    void onLoadFinished();
}
