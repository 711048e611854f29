// Stand-in for com.duowan.mobile.netroid.b.c, Netroid's JsonObjectRequest: a GET whose body is a JSON object.
// The byte argument is a trace of the obfuscated build and means nothing.
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.v;

import org.json.JSONObject;

public class c extends Request<JSONObject> {
    public c(String url, p<JSONObject> listener, byte unused) {
        super(0, url, listener);
    }

    @Override
    protected JSONObject parse(v response) throws Exception {
        return new JSONObject(new String(response.data, response.charset));
    }
}
