// Stand-in for com.torberio.common.util.AppKeyUtil (torberio font SDK): MD5 of a string as lower-case
// hex, and the font token read from its JSON ({"fontKey": ...}).
package com.torberio.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppKeyUtil {
    public static class Token {
        final String fontKey;

        Token(String fontKey) {
            this.fontKey = fontKey;
        }

        public String getFontKey() {
            return fontKey;
        }
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Token parseToken(String json) throws JSONException {
        return new Token(new JSONObject(json).getString("fontKey"));
    }
}
