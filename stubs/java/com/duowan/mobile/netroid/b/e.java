// Stand-in for com.duowan.mobile.netroid.b.e, Netroid's StringRequest: the body as a String.
// Method 0 = GET, 1 = POST; a POST sends k() with content type j() (see Request).
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.v;

public class e extends Request<String> {
    public e(String url, p<String> listener) {
        this(0, url, listener);
    }

    public e(int method, String url, p<String> listener) {
        super(method, url, listener);
    }

    @Override
    protected String parse(v response) throws Exception {
        return new String(response.data, response.charset);
    }
}
