// Stand-in for com.duowan.mobile.netroid.toolbox.g, Netroid's ImageLoader: a(url, listener) serves a
// bitmap from the cache (k) or queues the request that a(url, maxWidth, maxHeight) builds.
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.x;

public class g {
    final x queue;
    final k cache;

    public g(x queue, k cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public com.duowan.mobile.netroid.b.b a(String url, int maxWidth, int maxHeight) {
        return new com.duowan.mobile.netroid.b.b(url, maxWidth, maxHeight);
    }

    public l a(final String url, final m listener) {
        Bitmap cached = cache.a(url);
        if (cached != null) {
            l hit = new l(cached, null);
            listener.a(hit, true);
            return hit;
        }
        com.duowan.mobile.netroid.b.b request = a(url, 0, 0);
        final l container = new l(null, request);
        if (request == null) {
            listener.a();
            return container;
        }
        request.setListener(new p<Bitmap>() {
            @Override
            public void a(Bitmap bitmap) {
                cache.a(url, bitmap);
                container.bitmap = bitmap;
                listener.a(container, false);
            }

            @Override
            public void a(NetroidError error) {
                listener.a();
            }
        });
        queue.a(request);
        return container;
    }
}
