// Stand-in for com.duowan.mobile.netroid.NetroidError (Netroid): why a request failed.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}
