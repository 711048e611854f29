package com.yy.only.activity;

import com.yy.only.activity.recommend.AppRecommendDialog;
import com.yy.only.install.AppInstallManager;
import com.yy.only.storage.ThemeProvider;
import com.yy.only.utils.LockScreenManager;
import com.yy.only.utils.ThemeApplyReporter;

import java.lang.reflect.Field;

/** Test helper: as in a new process, the app's singletons start over (Robolectric keeps static state between tests). */
final class NewProcess {
    private NewProcess() {
    }

    static void start() throws Exception {
        for (Class<?> c : new Class<?>[] {AppRecommendDialog.class, AppInstallManager.class, LockScreenManager.class,
                ThemeApplyReporter.class}) {
            set(c, "instance", null);
        }
    }

    /** Leaves no lock screen nor theme database behind for the next test (its provider opens a new one). */
    static void end() throws Exception {
        LockScreenManager.getInstance().dismissLockScreen(null);
        LockScreenManager.getInstance().release();
        start();
        set(ThemeProvider.class, "dbHelper", null);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
