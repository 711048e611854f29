// Stand-in for com.duowan.mobile.netroid.v, Netroid's network response: the body and its charset.
package com.duowan.mobile.netroid;

public class v {
    public final byte[] data;
    public final String charset;

    public v(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }
}
