package com.yy.only.activity;

import com.yy.only.activity.recommend.AppRecommendDialog;
import com.yy.only.install.AppInstallManager;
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
            set(c, null);
        }
    }

    private static void set(Class<?> c, Object value) throws Exception {
        Field instance = c.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, value);
    }
}
