package com.torberio.fontsdk.receiver;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FontChangeReceiverTest {
    /**
     * Font id: the broadcast's package, the DES key and part of the MD5 input.
     */
    static final String FONT = "com.example.font.kai";

    private final Application app = RuntimeEnvironment.getApplication();
    private int configReads;

    /** 字体 SDK 发来的广播：right = DES(字体密钥, 以字体 id 为钥) 的 Base64，MD5 = md5(appkey + 字体 id + 字体密钥) */
    private static Intent change(String fontKey, String tokenKey, String md5Key) throws Exception {
        // DESKeySpec uses the first 8 bytes of the font id as the key.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(FONT.getBytes(StandardCharsets.UTF_8))));
        // The MD5 input is appkey, font id and md5Key joined together. It is printed as 32
        // lowercase hex digits, leading zeros kept.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(("app1" + FONT + md5Key).getBytes(StandardCharsets.UTF_8));
        return new Intent("com.torberio.fontsdk.change").setPackage(FONT)
                .putExtra("appkey", "app1")
                .putExtra("MD5", String.format("%032x", new BigInteger(1, digest)))
                .putExtra("json", "{\"fontKey\":\"" + tokenKey + "\"}")
                .putExtra("right", Base64.getEncoder().encodeToString(
                        cipher.doFinal(fontKey.getBytes(StandardCharsets.UTF_8))));
    }

    // 通过校验后接收器才去读 fontsdk.config
    private int receive(Intent intent) {
        // Reset for each call; every getAssets call counts as one config read.
        configReads = 0;
        new ChangeFontBroadcastReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                configReads++;
                return super.getAssets();
            }
        }, intent);
        return configReads;
    }

    @Test
    public void aValidChangePassesAndAForgedOneIsRefused() throws Exception {
        Intent valid = change("k3y", "k3y", "k3y");
        // Also checks the manifest registers the receiver for this action.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(valid.getAction()), 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(ChangeFontBroadcastReceiver.class.getName())));
        // A valid broadcast reads the config exactly once.
        assertEquals(1, receive(valid));

        assertEquals(0, receive(change("k3y", "k3y", "other")));   // 签名不符
        assertEquals(0, receive(change("k3y", "other", "k3y")));   // 密钥与令牌不符
        assertEquals(0, receive(change("k3y", "k3y", "k3y").putExtra("right", "not base64 des"))); // 解不开
        assertEquals(0, receive(change("k3y", "k3y", "k3y").setPackage(null)));  // 没有字体 id
        // Correct extras with a different action are refused too.
        assertEquals(0, receive(new Intent("other").putExtras(valid)));
    }
}
