// Stand-in for com.duowan.mobile.netroid.toolbox.m, Netroid's ImageLoader listener:
// a() when the image could not be had, a(container, isImmediate) when it is there.
package com.duowan.mobile.netroid.toolbox;

public interface m {
    void a();

    void a(l container, boolean isImmediate);
}
