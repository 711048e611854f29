// Stand-in for com.duowan.mobile.netroid.c.a, Netroid's HttpClient stack (for Android < 2.3).
// Goes over HttpURLConnection too, like c.d.
package com.duowan.mobile.netroid.c;

public class a extends d {
    public a(String userAgent) {
        super(userAgent);
    }
}
