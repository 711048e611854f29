package com.yy.only.lockscreen.secondscreen.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.service.LockScreenService;
import com.yy.only.utils.LockScreenManager;
import com.yy.only.utils.StoragePaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.LinkedList;

/** 测试辅助：应用一个本地主题，启动锁屏服务，灭屏后取锁屏窗口；在窗口里拖动、点按、按返回键。 */
final class LockScreens {
    private LockScreens() {
    }

    /** Applies a slide-lock theme with the password, starts the lock service and turns the screen off. */
    static LockScreenRootView lock(String password) throws Exception {
        // each test is a new process, but OnlyApplication keeps the first Application made in this JVM
        Field instance = OnlyApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
        // the lock manager is a singleton: a lock left by an earlier test in this JVM is taken down first
        LockScreenManager.getInstance().dismissLockScreen("NORMAL_UNLOCK");
        LockScreenManager.getInstance().release();
        StageModel stage = new StageModel();
        stage.setThemeID("local1");
        LinkedList<ElementModel> elements = new LinkedList<>();
        TextSlideLockElementModel lock = new TextSlideLockElementModel();
        lock.setText("slide");
        elements.add(lock);
        stage.setElementModels(elements);
        StoragePaths.createThemeDirectories("local1");
        ThemeManager.createTheme(stage, "local1");
        ThemeManager.applyTheme("local1", password);
        ThemeManager.switchTheme("local1");
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        return screenOff();
    }

    static LockScreenRootView screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        return window();
    }

    /** The lock window shown, or null. */
    static LockScreenRootView window() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof LockScreenRootView && v.isShown()) {
                return (LockScreenRootView) v;
            }
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A finger drag on the window from (x, fromY) to (x, toY), lifted there. */
    static void drag(View root, float x, float fromY, float toY) {
        drag(root, x, fromY, x, toY);
    }

    static void drag(View root, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            idle(16);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        idle(1000);
    }

    /** Presses the finger on the view's middle, holds it ms, lifts it. */
    static void press(View root, View view, long ms) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    static void tap(View root, View view) {
        press(root, view, 50);
    }

    static void back(View root) {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    /** Top of the view in the window. */
    static int top(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    /** Drags the panel up from the bottom edge of the lock window. */
    static ToolPanel openPanel(LockScreenRootView root) {
        drag(root, root.getWidth() / 2f, root.getHeight() - 10, root.getHeight() / 2f);
        return find(root, ToolPanel.class);
    }
}
