package com.yy.only.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yy.only.activity.LockSettingTest.broadcasts;
import static com.yy.only.activity.LockSettingTest.item;
import static com.yy.only.activity.LockSettingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloseOtherLockTest {

    /**
     * The label is a CharSequence, so a styled SpannableString can be installed as well as a plain
     * name.
     */
    static void install(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static ResolveInfo resolveInfo(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The activity name is the package plus ".Main". GuideOverlayTest expects exactly this
        // name to be started.
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    private static void launcher(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers the package as a home screen, not as an installed package.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                resolveInfo(packageName, label));
    }

    private CloseOtherLockScreenEntryActivity openEntry() {
        return Robolectric.buildActivity(CloseOtherLockScreenEntryActivity.class).setup().get();
    }

    @Test
    public void installedLockAppsAreListedByLabelAndOpenTheirAppPage() {
        install("com.a.lock", new SpannableString("超级锁屏")); // 带样式的名称
        install("com.c.desk", "桌面锁");                          // 与两个桌面同名：只列一次
        install("com.d.calc", "计算器");
        launcher("com.e.home", "桌面锁");
        launcher("com.f.home", "桌面锁 Pro");

        CloseOtherLockScreenEntryActivity entry = openEntry();
        item((ViewGroup) entry.findViewById(R.id.container), entry.getString(R.string.close_other_lock_apps)).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CloseOtherLockScreenActivity activity = Robolectric.buildActivity(CloseOtherLockScreenActivity.class, intent)
                .setup().get();
        Waits.until(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);

        ListView list = (ListView) activity.findViewById(R.id.app_list);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.cola_item_app_name)).getText().toString());
        }
        // The adapter's order is not part of the test, so the labels are sorted. Natural order
        // puts 桌 (U+684C) before 超 (U+8D85).
        labels.sort(null);
        // The calculator is left out. The styled name comes back as plain text. 桌面锁 shows once,
        // although two home entries also use that name.
        assertEquals(Arrays.asList("桌面锁", "超级锁屏"), labels);

        // The row is found by package in appInfos, so it does not depend on the order. If the
        // package is missing, desk stays -1 and the click below fails.
        int desk = -1;
        for (int i = 0; i < activity.appInfos.size(); i++) {
            desk = "com.c.desk".equals(activity.appInfos.get(i).packageName) ? i : desk;
        }
        list.performItemClick(list.getChildAt(desk), desk, desk);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.c.desk", details.getDataString());
    }

    @Test
    public void systemLockIsTurnedOffInTheSystemSettings() {
        CloseOtherLockScreenEntryActivity entry = openEntry();
        View systemLock = item((ViewGroup) entry.findViewById(R.id.container),
                entry.getString(R.string.miui_close_systemlock_title));
        systemLock.performClick();
        // Without the MIUI property, the click goes straight to the system's set-password screen.
        assertEquals(Arrays.asList("android.app.action.SET_NEW_PASSWORD"), started());

        // MIUI：开发者选项里关闭，上面是分步说明
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        // With the MIUI property, the same item opens the steps guide (show type 2) with the title
        // and summary. It also opens the developer settings.
        systemLock.performClick();
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentGuideAcivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("KEY_SHOW_TYPE", -1));
        assertEquals(Arrays.asList(entry.getString(R.string.miui_close_systemlock_title),
                entry.getString(R.string.miui_close_systemlock_summary)), guide.getSerializableExtra("KEY_GUIDE_STRINGS"));
        assertEquals(Arrays.asList(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), started());
    }

    @Test
    public void autoDisableSwitchIsSavedAndBroadcast() {
        CloseOtherLockScreenEntryActivity entry = openEntry();
        item((ViewGroup) entry.findViewById(R.id.container), entry.getString(R.string.auto_disable_system_lock))
                .performClick();
        // The default is true, so reading false shows that the tap wrote the switch off.
        assertFalse(PreferenceHelper.getBoolean("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", true));
        assertTrue(broadcasts().contains("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED"));
        entry.findViewById(R.id.back).performClick();
        assertTrue(entry.isFinishing());
    }
}
