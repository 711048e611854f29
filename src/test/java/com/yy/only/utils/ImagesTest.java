package com.yy.only.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.tokyoghoul3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    static final String REMOTE = "http://appres.example/res/fonts/1/thumb.png"; // 32 x 8

    private final Application app = RuntimeEnvironment.getApplication();
    private MakerServer server;
    private File thumb;

    @Before
    public void setUp() throws Exception {
        File data = Files.createTempDirectory("images").toFile();
        // REMOTE names this same font 1 thumbnail, so the local copy and the downloaded image are
        // both 32 pixels wide.
        thumb = new File(Catalog.font(data, 1, "ShouXie"), "thumb.png");
        // 原生图形下 BitmapFactory.decodeFile 只能在主线程上调用（工作线程上会用错线程的 JNIEnv，JVM 中止或卡死）
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        server = MakerServer.start(data);
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Assumes the loader set a BitmapDrawable on the view.
     */
    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void networkImageLoaderShowsTheLocalFileOrDownloadsItFirst() throws Exception {
        NetworkImageLoader loader = new NetworkImageLoader();
        // Each call returns a new path: missing below does not exist even though local was just
        // written.
        File local = new File(StoragePaths.getWebImageFile());
        Files.copy(thumb.toPath(), local.toPath());
        ImageView shown = new ImageView(app);
        // An existing local file is shown without waiting for resumeAll.
        loader.display(shown, null, REMOTE, local.getPath(), false);
        Waits.until(() -> shown.getDrawable() != null);
        assertEquals(32, width(shown));

        // 本地没有：先不下载，等 resumeAll 再下载到本地路径并显示，占位视图随后隐藏
        File missing = new File(StoragePaths.getWebImageFile());
        ImageView later = new ImageView(app);
        View placeholder = new View(app);
        loader.display(later, placeholder, REMOTE, missing.getPath(), false);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Gives any early download time to start. The file must still be absent before resumeAll.
        Thread.sleep(300);
        assertFalse(missing.exists());
        loader.resumeAll();
        Waits.until(() -> later.getDrawable() != null);
        assertEquals(32, width(later));
        assertTrue(missing.isFile());
        // The placeholder is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
    }

    /**
     * Blocks until either callback runs. The result stays null when the no-argument callback ends
     * the wait.
     */
    private static Bitmap load(SchemeImageLoader loader, String url) {
        final Bitmap[] result = new Bitmap[1];
        final boolean[] done = {false};
        // The no-argument a() ends the wait with no bitmap; the two-argument a() stores
        // container.b().
        loader.a(url, new com.duowan.mobile.netroid.toolbox.m() {
            @Override
            public void a() {
                done[0] = true;
            }

            @Override
            public void a(com.duowan.mobile.netroid.toolbox.l container, boolean isImmediate) {
                result[0] = container.b();
                done[0] = true;
            }
        });
        Waits.until(() -> done[0]);
        return result[0];
    }

    @Test
    public void schemeImageLoaderReadsEachScheme() {
        // 与 NetworkManager.init 建的一样
        SchemeImageLoader loader = new SchemeImageLoader(NetworkManager.getRequestQueue(),
                new com.duowan.mobile.netroid.a.a(), app.getResources(), app.getAssets());
        assertEquals(32, load(loader, REMOTE).getWidth());
        assertEquals(32, load(loader, "sdcard://" + thumb.getPath()).getWidth());
        assertTrue(load(loader, "drawable://" + R.drawable.blank_bitmap).getWidth() > 0);
        // A JSON asset does not decode as an image, and a missing asset also yields null.
        assertNull(load(loader, "assets://blacklist/blacklist_new.json")); // 不是图片
        assertNull(load(loader, "assets://none.png"));
        // An unsupported scheme returns null straight away.
        assertNull(loader.a("ftp://host/a.png", 0, 0));
    }
}
