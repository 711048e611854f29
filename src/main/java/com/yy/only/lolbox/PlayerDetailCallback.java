/*
 * Bridges two requests. When the player-detail page arrives, its whole text is posted as the form
 * field "html" to the player-info endpoint. The wrapped listener is handed to that second request,
 * so it receives the server's reply.
 */
package com.yy.only.lolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.yy.only.utils.NetworkManager;

import java.util.HashMap;
import java.util.Map;

final class PlayerDetailCallback extends p {
    final p listener;

    @Override
    public final void a(NetroidError error) {
        // An error reaches only the wrapped listener, and with a null listener it is dropped.
        if (listener != null) {
            listener.a(error);
            listener.a();
        }
    }

    @Override
    public final void a(Object response) {
        // The response is cast to String, so the callback must only be attached to requests that
        // deliver text.
        MultipartRequest request = new MultipartRequest("http://api.example/user/getLOLPlayerInfo.do",
                getStringParams((String) response), null, listener);
        request.e();
        NetworkManager.getRequestQueue().a(request);
    }

    private Map<String, String> getStringParams(String html) {
        Map<String, String> stringParams = new HashMap<String, String>();
        stringParams.put("html", html);
        return stringParams;
    }

    PlayerDetailCallback(p listener) {
        super();
        this.listener = listener;
    }
}
