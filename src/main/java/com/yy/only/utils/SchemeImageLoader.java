package com.yy.only.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class SchemeImageLoader extends com.duowan.mobile.netroid.toolbox.g
{
    /**
     * Read by DrawableImageRequest to decode resource ids.
     */
    Resources resources;

    /**
     * Read by AssetsImageRequest to open asset paths.
     */
    AssetManager assets;

    public SchemeImageLoader(com.duowan.mobile.netroid.x queue, com.duowan.mobile.netroid.toolbox.k cache,
            Resources resources, AssetManager assets)
    {
        super(queue, cache);
        this.resources = resources;
        this.assets = assets;
    }

    @Override
    public com.duowan.mobile.netroid.b.b a(String url,
            int maxWidth, int maxHeight)
    {
        com.duowan.mobile.netroid.b.b req;
        if (url.startsWith("assets://"))
            req = new AssetsImageRequest(this, url.substring(9), maxWidth, maxHeight);
        else if (url.startsWith("sdcard://"))
            req = new SdcardImageRequest(this, url.substring(9), maxWidth, maxHeight);
        else if (url.startsWith("drawable://"))
            req = new DrawableImageRequest(this, url.substring(11), maxWidth, maxHeight);
        else if (url.startsWith("http://"))
            req = new com.duowan.mobile.netroid.b.b(url, maxWidth, maxHeight);
        else
            return null;
        // Only requests that reach this line, meaning never the null case, get
        // a(TimeUnit.MINUTES).
        req.a(TimeUnit.MINUTES);
        return req;
    }
    
    /**
     * Copies the stream to its end in 16 KB chunks and returns every byte; an empty stream gives
     * an empty array. The stream is not closed here.
     */
    public static byte[] readStream(InputStream stream) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[0x4000];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) != -1)
        {
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Re-encodes the bitmap as PNG, a lossless format, so the quality value 100 changes nothing; a
     * null bitmap throws NullPointerException.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
