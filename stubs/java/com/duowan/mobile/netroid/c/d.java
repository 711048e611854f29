// Stand-in for com.duowan.mobile.netroid.c.d, Netroid's HttpURLConnection stack with a user agent.
// url.openConnection() with no explicit Proxy, so the JVM's http.proxyHost/Port (https.proxyHost/Port for https) apply.
package com.duowan.mobile.netroid.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class d implements c {
    final String userAgent;

    public d(String userAgent) {
        this.userAgent = userAgent;
    }

    public HttpURLConnection a(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        return conn;
    }
}
