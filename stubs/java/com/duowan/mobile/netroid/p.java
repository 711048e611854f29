// Stand-in for com.duowan.mobile.netroid.p, the Listener of the obfuscated Netroid HTTP library.
// Called on the main looper: a(T) on success, a(NetroidError) on failure, a() after either,
// a(total, done) while a file downloads.
package com.duowan.mobile.netroid;

public abstract class p<T> {
    public void a() {
    }

    public abstract void a(T response);

    public void a(NetroidError error) {
    }

    public void a(long total, long done) {
    }
}
