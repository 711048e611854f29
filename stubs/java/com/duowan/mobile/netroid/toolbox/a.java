// Stand-in for com.duowan.mobile.netroid.toolbox.a, Netroid's network: sends a request through the
// HTTP stack (c.c) and reads the answer. A status outside 2xx is a NetroidError.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.v;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class a {
    final com.duowan.mobile.netroid.c.c stack;
    final String charset;

    public a(com.duowan.mobile.netroid.c.c stack, String charset) {
        this.stack = stack;
        this.charset = charset;
    }

    public HttpURLConnection open(String url, int method, Map<String, String> headers, String bodyType,
            byte[] body) throws IOException, NetroidError {
        HttpURLConnection conn = stack.a(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (method == 1) {
            conn.setRequestMethod("POST");
            if (body != null) {
                conn.setDoOutput(true);
                if (bodyType != null) {
                    conn.setRequestProperty("Content-Type", bodyType);
                }
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
        }
        int status = conn.getResponseCode();
        if (status < 200 || status > 299) {
            conn.disconnect();
            throw new NetroidError("HTTP " + status + ": " + url);
        }
        return conn;
    }

    public v fetch(String url, int method, Map<String, String> headers, String bodyType, byte[] body)
            throws NetroidError {
        HttpURLConnection conn = null;
        try {
            conn = open(url, method, headers, bodyType, body);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String type = conn.getContentType();
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            return new v(bytes.toByteArray(), at < 0 ? charset : type.substring(at + 8).split(";")[0].trim());
        } catch (IOException ex) {
            throw new NetroidError(ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
