package com.yy.only.guide;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlackListGuideTest {

    /**
     * Registers a fake installed package with a label in the shadow package manager; the resolver
     * reads the label as well as the package name.
     */
    private static void install(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static BlackListEntity resolve() {
        // Runs the resolver on this thread, then reads the static result it stored.
        new BlackListResolver().run();
        return SafetyStewardGuideController.getBlackListEntity();
    }

    // 启动时应用自己开的解析线程先跑完，免得它晚写入的结果盖过这里的
    private static void awaitStartupResolver() throws InterruptedException {
        // A snapshot of all live threads: any thread with a resolver frame is joined. A thread
        // that starts after the snapshot is not waited for.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement s : e.getValue()) {
                if (s.getClassName().equals(BlackListResolver.class.getName())) {
                    e.getKey().join();
                }
            }
        }
    }

    @Test
    public void picksThisDevicesEntryAndFollowsMarkedSteps() throws Exception {
        awaitStartupResolver();
        // The version property picks the scene. V6 gives the v6 scene, while other versions fall
        // to the negated key.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        assertEquals("v6", resolve().mCurrentScene.getKeys());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V5");
        assertEquals("!v6", resolve().mCurrentScene.getKeys());
        // The property is cleared so that the picks below depend only on installed packages.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");

        // With only this package installed, its entry wins with the default scene.
        install("com.huawei.systemmanager", "Phone Manager");
        BlackListEntity entity = resolve();
        assertEquals("com.huawei.systemmanager", entity.getPackageName());
        assertEquals("default", entity.mCurrentScene.getKeys());
        // vivo 排在华为前；新版 i管家 的名字带 vivo_newver_special_text
        install("com.iqoo.secure", "iManager 3.0");
        entity = resolve();
        assertEquals("com.iqoo.secure", entity.getPackageName());
        assertEquals("new", entity.mCurrentScene.getKeys());

        // Step flags are keyed by package name plus step number. All of them, together with the
        // notification flag, must be true.
        PreferenceHelper.putBoolean("com.iqoo.secure1", true);
        PreferenceHelper.putBoolean("KEY_OF_NOTIFICATION_SET_STATUS", true);
        assertFalse(SafetyStewardGuideController.isAllStepsSet());
        PreferenceHelper.putBoolean("com.iqoo.secure2", true);
        assertTrue(SafetyStewardGuideController.isAllStepsSet());
        PreferenceHelper.putBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false);
        assertFalse(SafetyStewardGuideController.isAllStepsSet());
    }

    @Test
    public void checkAllSetFollowsTheStepsMarkedForInstalledSecurityApps() {
        // -1 means the callback has not run yet; result[1] holds allSet as 1 or 0.
        final int[] result = {-1, -1};
        ItemStateCallback callback = new ItemStateCallback() {
            @Override
            public void onItemChanged(int count, boolean allSet) {
                result[0] = count;
                result[1] = allSet ? 1 : 0;
            }
        };
        install("com.qihoo360.mobilesafe", "360");
        SafetyStewardGuideController.checkAllSetAsync(callback);
        Waits.until(() -> result[0] != -1);
        assertEquals(1, result[0]);
        assertEquals(0, result[1]);

        PreferenceHelper.putBoolean("com.qihoo360.mobilesafe1", true);
        // Reset so the wait below sees the second callback and not the first.
        result[0] = -1;
        SafetyStewardGuideController.checkAllSetAsync(callback);
        Waits.until(() -> result[0] != -1);
        assertEquals(1, result[1]);
    }
}
