package com.yy.only.lockscreen.secondscreen.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.LockFixture;
import com.yy.only.diy.element.lock.SlideLockView;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.utils.StoragePaths;

import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedList;

/** 测试辅助：应用一个本地主题，启动锁屏服务，灭屏后取锁屏窗口；在窗口里拖动、点按、按返回键。 */
final class LockScreens {
    private LockScreens() {
    }

    /** Applies a slide-lock theme with the password, starts the lock service and turns the screen off. */
    static LockScreenRootView lock(String password) {
        StageModel stage = new StageModel();
        stage.setThemeID("local1");
        LinkedList<ElementModel> elements = new LinkedList<>();
        // A single text slide-lock element, so unlock() finds a SlideLockView to drag.
        TextSlideLockElementModel lock = new TextSlideLockElementModel();
        lock.setText("slide");
        elements.add(lock);
        stage.setElementModels(elements);
        StoragePaths.createThemeDirectories("local1");
        ThemeManager.createTheme(stage, "local1");
        ThemeManager.applyTheme("local1", password);
        ThemeManager.switchTheme("local1");
        // The service is started before the screen-off broadcast that makes it show the window.
        LockFixture.startService();
        return screenOff();
    }

    /**
     * Returns the window as it is right after the broadcast, or null if the lock held back.
     */
    static LockScreenRootView screenOff() {
        LockFixture.broadcast(Intent.ACTION_SCREEN_OFF);
        return window();
    }

    /** The lock window shown, or null. */
    static LockScreenRootView window() {
        return (LockScreenRootView) LockFixture.lockWindow();
    }

    static <T extends View> T find(View root, Class<T> type) {
        return LockFixture.find(root, type);
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, so delayed posts and
     * animations finish.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A finger drag on the window from (x, fromY) to (x, toY), lifted there. */
    static void drag(View root, float x, float fromY, float toY) {
        drag(root, x, fromY, x, toY);
    }

    static void drag(View root, float fromX, float fromY, float toX, float toY) {
        // All events share down time t; uptimeMillis moves with idle(), so the moves come 16 ms
        // apart, 160 ms in all.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            idle(16);
            // Step i of 10 is i tenths of the way; 630 to 330 goes 30 px a step.
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        // Lets a settle or fling animation run out after the lift.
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
        // A 50 ms hold, well under the platform's 500 ms long-press timeout.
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

    /** Slides the lock open. */
    static void unlock(View root) {
        View slide = find(root, SlideLockView.class);
        int[] xy = new int[2];
        slide.getLocationInWindow(xy);
        float y = xy[1] + slide.getHeight() / 2f;
        // From 5 px inside the slider's left edge to 5 px inside its right edge, along its middle.
        drag(root, xy[0] + 5, y, xy[0] + slide.getWidth() - 5, y);
    }

    /** Drags the panel up from the bottom edge of the lock window. */
    static ToolPanel openPanel(LockScreenRootView root) {
        // From 10 px above the bottom to half the height, at mid width; a 640 px window goes from
        // 630 to 320.
        drag(root, root.getWidth() / 2f, root.getHeight() - 10, root.getHeight() / 2f);
        return find(root, ToolPanel.class);
    }
}
