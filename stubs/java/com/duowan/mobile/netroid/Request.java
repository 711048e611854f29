// Stand-in for com.duowan.mobile.netroid.Request (Netroid): a request run on a worker thread of
// the queue (x): m() fetches the response, parse() turns it into T, and the listener hears of it
// on the main looper. Method 0 = GET, 1 = POST.
package com.duowan.mobile.netroid;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
    final int method;
    final String url;
    final Map<String, String> headers = new HashMap<String, String>();
    p<T> listener;
    volatile boolean canceled;
    x queue;

    public Request(int method, String url, p<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public void setListener(p<T> listener) {
        this.listener = listener;
    }

    // Called before queueing. The stand-in keeps no response cache, so there is nothing to bypass.
    public void e() {
    }

    // Cancel: no callback is delivered after it.
    public void g() {
        canceled = true;
    }

    public void a(String name, String value) {
        headers.put(name, value);
    }

    public String b() {
        return url;
    }

    // Body content type and body (POST).
    public String j() {
        return null;
    }

    public byte[] k() {
        return null;
    }

    public v m() throws NetroidError {
        return queue.network.fetch(url, method, headers, j(), k());
    }

    protected abstract T parse(v response) throws Exception;

    void perform() {
        if (canceled) {
            return;
        }
        T result = null;
        NetroidError error = null;
        try {
            result = parse(m());
        } catch (NetroidError err) {
            error = err;
        } catch (Exception ex) {
            error = new NetroidError(ex);
        }
        final T r = result;
        final NetroidError er = error;
        x.post(() -> {
            p<T> l = listener;
            if (canceled || l == null) {
                return;
            }
            if (er == null) {
                l.a(r);
            } else {
                l.a(er);
            }
            l.a();
        });
    }
}
