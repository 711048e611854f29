// Stand-in for com.duowan.mobile.netroid.toolbox.d, Netroid's FileDownloader: a(storePath, url, listener)
// downloads url on a queue worker into a temporary file of its own beside storePath (a cancelled download still
// winding down never touches the next one's), renames it to storePath, and tells the
// listener on the main looper: a(total, done) as bytes arrive, then a(null) or a(NetroidError), then a().
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;

public class d {
    final x queue;

    public d(x queue) {
        this.queue = queue;
    }

    public e a(final String storePath, final String url, final p<Void> listener) {
        final e controller = new e();
        queue.execute(() -> download(storePath, url, listener, controller));
        return controller;
    }

    void download(String storePath, String url, final p<Void> listener, final e controller) {
        File target = new File(storePath);
        File temp = null;
        NetroidError error = null;
        HttpURLConnection conn = null;
        try {
            conn = queue.network.open(url, 0, Collections.<String, String>emptyMap(), null, null);
            final long total = conn.getContentLength();
            File dir = target.getAbsoluteFile().getParentFile();
            dir.mkdirs();
            temp = File.createTempFile(target.getName(), ".tmp", dir);
            long done = 0;
            long reported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!controller.canceled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - reported >= 65536 || done == total) {
                        reported = done;
                        final long now = done;
                        x.post(() -> {
                            if (!controller.canceled && listener != null) {
                                listener.a(total, now);
                            }
                        });
                    }
                }
            }
            if (controller.canceled) {
                temp.delete();
                return;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
        } catch (NetroidError err) {
            error = err;
        } catch (IOException ex) {
            if (temp != null) {
                temp.delete();
            }
            String message = String.valueOf(ex.getMessage());
            error = message.contains("ENOSPC") || message.contains("No space left")
                    ? new NoSpaceLeftError(ex) : new NetroidError(ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final NetroidError er = error;
        x.post(() -> {
            if (controller.canceled || listener == null) {
                return;
            }
            if (er == null) {
                listener.a((Void) null);
            } else {
                listener.a(er);
            }
            listener.a();
        });
    }
}
