/*
 * Builds a multipart form request from text fields and file paths and encodes the whole body once,
 * in the constructor. Text values become text/plain parts, and each file is read from its path
 * into a binary part named by its map key. The finished entity is written to a byte array, and its
 * content type is kept beside it. j() and k() then return those two stored values unchanged.
 */
package com.yy.only.lolbox;

import com.duowan.mobile.netroid.b.e;
import com.duowan.mobile.netroid.p;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public final class MultipartRequest extends e {

    byte[] body;
    String contentType;

    public MultipartRequest(String url, Map<String, String> stringParams, Map<String, String> fileParams, p<String> listener) {
        super(1, url, listener);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setCharset(Charset.defaultCharset());

        if (stringParams != null) {
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", Charset.defaultCharset()));
            }
        }

        // FileParam
        if (fileParams != null) {
            for (Map.Entry<String, String> e : fileParams.entrySet()) {
                File file = new File(e.getValue());
                String key = e.getKey();
                // A key containing "image" or "Image" sends the file as image/jpeg, and any other
                // key sends it as application/octet-stream. For example, "headImage" matches but
                // "IMAGE" does not. The part's file name is the last element of the path.
                ContentType cType = ContentType.DEFAULT_BINARY;
                if (key.contains("image") || key.contains("Image")) {
                    cType = ContentType.create("image/jpeg", (Charset) null);
                }
                builder.addBinaryBody(key, file, cType, file.getName());
            }
        }
        HttpEntity httpEntity = builder.build();

        // The content type carries the boundary the builder picked, and it must match the boundary
        // written into body, so both are taken from the same entity.
        contentType = httpEntity.getContentType().getValue();

        body = null;

        try {
            // If writing fails, the error is printed and body stays null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) httpEntity.getContentLength());
            httpEntity.writeTo(bos);
            body = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final String j() {
        return contentType;
    }

    @Override
    public final byte[] k() {
        return body;
    }
}
