package com.yy.only;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.model.StageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.service.LockScreenService;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.utils.StoragePaths;
import com.yy.only.tokyoghoul3.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/** 测试辅助：像应用一样建一个文字密码锁主题并应用，启动锁屏服务，读回浮窗 */
public final class LockFixture {
    private LockFixture() {
    }

    /** A theme whose lock is the text password lock (keys "0".."9","*","#"), applied with password (key indexes as chars). */
    public static void applyTextPasswordTheme(String themeId, String password) {
        StageModel stage = new StageModel();
        stage.setElementModels(new LinkedList<>(Arrays.asList(StageFixture.lock(ElementType.TEXT_PASSWORD_LOCK))));
        // The text password lock needs no images.
        stage.setImagePaths(new ArrayList<String>());
        apply(themeId, stage, password);
    }

    /** The theme of stage created, saved, given password and applied, as the app does. */
    public static void apply(String themeId, StageModel stage, String password) {
        stage.setThemeID(themeId);
        StoragePaths.createThemeDirectories(themeId);
        ThemeHelper.saveStage(ThemeManager.createTheme(stage, themeId));
        ThemeManager.applyTheme(themeId, password);
        ThemeManager.switchTheme(themeId);
    }

    public static LockScreenService startService() {
        // startCommand(0, 1) passes flags 0 and startId 1.
        Intent intent = new Intent().putExtra(LockScreenService.keyShouldStartForeground, true);
        return Robolectric.buildService(LockScreenService.class, intent).create().startCommand(0, 1).get();
    }

    public static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Runs the receivers that the broadcast queued on the main looper, so the caller sees
        // their effect on return.
        ShadowLooper.idleMainLooper();
    }

    /** The lock screen's overlay window, or null. */
    public static ViewGroup lockWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The overlay is recognised by its root id among all views added through the
        // WindowManager. The result is null while the lock screen has no window.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.getId() == R.id.lock_screen_root_container) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /** The shown view whose text is text, or null. */
    public static View find(View view, String text) {
        // Subtrees that are not visible are skipped, so a hidden view with the same text is never
        // returned. The search is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of that class under view, or null. */
    public static <T extends View> T find(View view, Class<T> cls) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view holding the text (as a tap on that key would). */
    public static void tap(View root, String... texts) {
        for (String text : texts) {
            View view = find(root, text);
            // Climbs to the nearest clickable ancestor. If the text is not found, view is null and
            // this throws NullPointerException.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
            // Each key's posted work runs before the next key is tapped.
            ShadowLooper.idleMainLooper();
        }
    }
}
