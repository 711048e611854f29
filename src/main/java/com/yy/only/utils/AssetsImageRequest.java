package com.yy.only.utils;

import java.io.IOException;

final class AssetsImageRequest extends com.duowan.mobile.netroid.b.b {
    final SchemeImageLoader loader;

    AssetsImageRequest(SchemeImageLoader loader, String url, int maxWidth,
            int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.loader = loader;
    }

    @Override
    public com.duowan.mobile.netroid.v m() {
        try {
            // Any failure to open or read the asset is swallowed and answered with a one-byte body
            // instead of an exception.
            return new com.duowan.mobile.netroid.v(SchemeImageLoader.readStream(loader.assets.open(b())), "UTF-8");
        } catch (IOException e) {
            return new com.duowan.mobile.netroid.v(new byte[1], "UTF-8");
        }
    }
}
