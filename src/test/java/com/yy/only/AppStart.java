package com.yy.only;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用（不是测试）：mvn -q test -Dtest=AppStart
 * 先启动厂商服务器替身并把 JVM 的 http 代理指向它，然后像 Android 一样创建清单中的启动界面，
 * 让它投递的任务运行，并依次启动途中被启动的界面；打印每个界面的类名和屏幕上的文字，
 * 最后一个界面的截图保存为 target/app-start.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // 原生图形下 BitmapFactory.decodeFile 只能在主线程上调用（工作线程上会用错线程的 JNIEnv，JVM 中止或卡死），
        // 所以 AsyncTask 的后台任务投递到主线程上运行
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        File data = Files.createTempDirectory("maker-server").toFile();
        MakerServer server = MakerServer.start(Catalog.standard(data));
        // The proxy is set before any activity starts, so the first requests already reach
        // MakerServer.
        server.useAsProxy();
        System.out.println("maker's server stand-in on 127.0.0.1:" + server.port() + ", data " + data);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity last = null;
            // Follows the chain of started activities until none is started or one belongs to
            // another app.
            while (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start and resume, and makes the window visible.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                // 让投递的任务与网络回调运行（启动页 1 秒后转到主界面），直到下一个界面被启动，至多 5 秒
                for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(50);
                }
                last = controller.get();
                System.out.println("== " + cls.getName());
                printTexts(last.getWindow().getDecorView(), "   ");
                // A start can be recorded on the application or on the activity, so both are
                // checked.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    intent = shadowOf(last).getNextStartedActivity();
                }
                // An intent with no component ends the walk.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("-> " + intent + " (not an activity of this app)");
                    intent = null;
                }
            }
            // The screen is saved only if at least one activity was built.
            if (last != null) {
                saveScreen(last.getWindow().getDecorView(), new File("target/app-start.png"));
            }
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void saveScreen(View root, File file) throws Exception {
        // Falls back to 480x800 when the view was never laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getPath());
    }
}
