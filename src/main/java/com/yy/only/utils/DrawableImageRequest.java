package com.yy.only.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class DrawableImageRequest extends com.duowan.mobile.netroid.b.b {
    final SchemeImageLoader loader;

    DrawableImageRequest(SchemeImageLoader loader, String url, int maxWidth,
            int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.loader = loader;
    }

    @Override
    public com.duowan.mobile.netroid.v m() {
        try {
            int resid = Integer.parseInt(b());
            Bitmap bitmap = BitmapFactory.decodeResource(loader.resources,
                    resid);
            return new com.duowan.mobile.netroid.v(SchemeImageLoader.bitmapToBytes(bitmap),
                    "UTF-8");
        } catch (Exception e) {
            // Reached for a non-numeric id, an unknown resource, or a null bitmap from
            // decodeResource; a one-byte array is returned instead of an error.
            return new com.duowan.mobile.netroid.v(new byte[1],
                    "UTF-8");
        }
    }
}
