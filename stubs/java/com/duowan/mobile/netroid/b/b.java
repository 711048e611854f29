// Stand-in for com.duowan.mobile.netroid.b.b, Netroid's ImageRequest: a GET whose body is decoded
// into a Bitmap no larger than maxWidth x maxHeight (0 = no limit).
package com.duowan.mobile.netroid.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.v;

import java.util.concurrent.TimeUnit;

public class b extends Request<Bitmap> {
    final int maxWidth;
    final int maxHeight;

    public b(String url, int maxWidth, int maxHeight) {
        super(0, url, null);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    // Cache expiry: the stand-in keeps no response cache (see a.b), so there is nothing to set.
    public void a(TimeUnit unit) {
    }

    @Override
    protected Bitmap parse(v response) throws NetroidError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        int sample = 1;
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            throw new NetroidError("not an image: " + b());
        }
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
