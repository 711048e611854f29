/*
 * Callback pair for a refresh request and for a pulled header.
 */
package com.yy.only.view;

public interface StartStopListener {
    void onRefresh();

    void onHeaderPulled();
}
