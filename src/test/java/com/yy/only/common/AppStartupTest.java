package com.yy.only.common;

import android.app.Application;
import android.net.Uri;
import android.provider.CallLog;

import com.yy.only.notification.CallMonitor;
import com.yy.only.notification.SmsMonitor;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void startMakesFoldersQueueAndVersionPrefs() {
        // Robolectric runs the application's onCreate before the test, so folders, queue and
        // version are already there.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OnlyApplication);
        assertTrue(new File(StoragePaths.getTypefaceDir()).isDirectory());
        assertTrue(new File(StoragePaths.getCacheDir()).isDirectory());
        assertTrue(new File(StoragePaths.getApkDir()).isDirectory());
        assertNotNull(NetworkManager.getRequestQueue());
        assertEquals("1.0", PreferenceHelper.getString("PREFERENCE_KEY_VERSION", ""));

        // 升级后再启动（进程重启：监听器的单例状态也从头来）：清空推荐列表缓存，注册短信与来电监听
        SmsMonitor.getInstance().unregisterObserver();
        CallMonitor.getInstance().unregisterObserver();
        PreferenceHelper.putString("PREFERENCE_KEY_VERSION", "0.9");
        PreferenceHelper.putString("KEY_RECOMMEND_LIST-1", "[cached]");
        // A stored version of 0.9, below 1.0, makes onCreate clear the recommend cache and store
        // 1.0 again.
        app.onCreate();
        // The key is left holding "" and not removed; a removed key would return the null default
        // here.
        assertEquals("", PreferenceHelper.getString("KEY_RECOMMEND_LIST-1", null));
        assertEquals("1.0", PreferenceHelper.getString("PREFERENCE_KEY_VERSION", ""));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        assertFalse(resolver.getContentObservers(Uri.parse("content://sms")).isEmpty());
        assertFalse(resolver.getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
    }
}
