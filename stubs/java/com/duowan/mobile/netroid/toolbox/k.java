// Stand-in for com.duowan.mobile.netroid.toolbox.k, Netroid's ImageLoader cache: get and put a bitmap by key.
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

public interface k {
    Bitmap a(String key);

    void a(String key, Bitmap bitmap);
}
