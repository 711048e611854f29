// Stand-in for com.duowan.mobile.netroid.toolbox.l, Netroid's ImageLoader container:
// b() the bitmap (null until it arrives), a() cancels the load.
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.Request;

public class l {
    Bitmap bitmap;
    final Request<Bitmap> request;

    l(Bitmap bitmap, Request<Bitmap> request) {
        this.bitmap = bitmap;
        this.request = request;
    }

    public Bitmap b() {
        return bitmap;
    }

    public void a() {
        if (request != null) {
            request.g();
        }
    }
}
