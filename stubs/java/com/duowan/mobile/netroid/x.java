// Stand-in for com.duowan.mobile.netroid.x, Netroid's RequestQueue: a() starts the worker
// threads, a(Request) runs a request on one of them. The disk cache is not used (see a.b).
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class x {
    public final com.duowan.mobile.netroid.toolbox.a network;
    private ExecutorService workers;

    public x(com.duowan.mobile.netroid.toolbox.a network, com.duowan.mobile.netroid.a.b diskCache) {
        this.network = network;
    }

    public synchronized void a() {
        if (workers == null) {
            workers = Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "netroid");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public void a(Request<?> request) {
        request.queue = this;
        execute(request::perform);
    }

    public void execute(Runnable task) {
        a();
        workers.execute(task);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
