// Stand-in for com.duowan.mobile.netroid.c.c, Netroid's HTTP stack: opens a connection to a URL.
package com.duowan.mobile.netroid.c;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface c {
    HttpURLConnection a(String url) throws IOException;
}
