package com.yy.only.utils;

import java.io.FileInputStream;
import java.io.IOException;

final class SdcardImageRequest extends com.duowan.mobile.netroid.b.b {
    final SchemeImageLoader loader;

    SdcardImageRequest(SchemeImageLoader loader, String url, int maxWidth,
            int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.loader = loader;
    }

    @Override
    public com.duowan.mobile.netroid.v m() {
        try {
            // A missing file raises FileNotFoundException, an IOException, so it too ends in the
            // one-byte body rather than an error.
            return new com.duowan.mobile.netroid.v(SchemeImageLoader.readStream(new FileInputStream(b())), "UTF-8");
        } catch (IOException e) {
            return new com.duowan.mobile.netroid.v(new byte[1], "UTF-8");
        }
    }
}
