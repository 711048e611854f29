package com.yy.only.view;

public interface StartStopListener {
    void onStart();

    void onStop2();
}
