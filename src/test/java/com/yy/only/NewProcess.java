package com.yy.only;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * 测试辅助：每个测试开始时，应用的单例与静态状态如同在新进程中一样重新开始
 * （Robolectric 在同一个沙箱里的测试之间保留静态字段）。经 META-INF/services 注册。
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    /**
     * Each entry is {class name, static field}. Boolean fields are reset to false and all others
     * to null. The fields must not be final, and no primitive other than boolean may be listed:
     * setting null on such a field throws IllegalArgumentException, which is not caught below.
     */
    private static final String[][] STATICS = {
            {"com.yy.only.activity.MyActivity", "hasShownCompatHint"},
            {"com.yy.only.activity.recommend.AppRecommendDialog", "instance"},
            {"com.yy.only.activity.stats.ExposureReporter", "instance"},
            {"com.yy.only.account.AccountManager", "instance"},
            {"com.yy.only.account.auth.TencentHelper", "tencent"},
            {"com.yy.only.account.auth.WeChatHelper", "api"},
            {"com.yy.only.account.session.LoginManager", "instance"},
            {"com.yy.only.common.OnlyApplication", "instance"},
            {"com.yy.only.common.ScreenLockConfigLoader", "instance"},
            {"com.yy.only.common.SpaceErrorListener", "dialog"},
            {"com.yy.only.guide.SafetyStewardGuideController", "handler"},
            {"com.yy.only.guide.SafetyStewardGuideController", "blackListEntity"},
            {"com.yy.only.guide.SafetyStewardGuideController", "currentEntity"},
            {"com.yy.only.install.AppInstallManager", "instance"},
            {"com.yy.only.install.ThemeManager", "instance"},
            {"com.yy.only.install.ToastManager", "instance"},
            {"com.yy.only.lockscreen.secondscreen.view.ToolLineTwo", "torchSurface"},
            {"com.yy.only.lockscreen.secondscreen.view.ToolLineTwo", "torchOn"},
            {"com.yy.only.notification.CallMonitor", "instance"},
            {"com.yy.only.notification.NotificationFilter", "instance"},
            {"com.yy.only.notification.NotificationMonitor", "instance"},
            {"com.yy.only.notification.NotificationTracker", "instance"},
            {"com.yy.only.notification.SmsMonitor", "instance"},
            {"com.yy.only.promotion.GameManager", "instance"},
            {"com.yy.only.report.ThemeReporter", "instance"},
            {"com.yy.only.share.QQShareListener", "instance"},
            {"com.yy.only.storage.ThemeProvider", "dbHelper"},
            {"com.yy.only.utils.AdCache", "instance"},
            {"com.yy.only.utils.AppDownloader", "instance"},
            {"com.yy.only.utils.ImageProviderManager", "instance"},
            {"com.yy.only.utils.LockScreenManager", "instance"},
            {"com.yy.only.utils.StringCache", "instance"},
            {"com.yy.only.utils.ThemeApplyReporter", "instance"},
            {"com.yy.only.utils.TypefaceManager", "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        try {
            for (String[] entry : STATICS) {
                // Class.forName initialises the class, so its static initialiser runs before the
                // field is overwritten.
                Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or removed class or field stops test setup here instead of leaving stale
            // state behind.
            throw new IllegalStateException(e);
        }
    }
}
