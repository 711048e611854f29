package com.yy.only.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.activity.MyActivity;
import com.yy.only.fragment.ThemeListItemHolder;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分享：主题截图存相册；QQ 空间（图片先上传服务器，再交给 QQ）；网页分享对话框；微信分享界面 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private MakerServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh catalog in its own temporary folder. Using the server as proxy
        // sends the app's requests to it.
        data = Catalog.standard(tmp.newFolder());
        server = MakerServer.start(data);
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next test can start its own server.
        server.stop();
    }

    /** Previews the first theme (its picture is kept as the theme's snapshot) and taps share. */
    private static Dialog shareFirstTheme() throws InterruptedException {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.my_grid_view);
        // Wait until the first grid cell is bound to a theme item before clicking it.
        Waits.untilLater(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getTag() instanceof ThemeListItemHolder);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Share uses the snapshot file, so it must exist before the share button is tapped.
        Waits.untilLater(() -> new File(StoragePaths.getSnapshotFile("theme1")).isFile());
        activity.findViewById(R.id.my_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Creates the activity the intent names, as Android would, and returns the toast it left. */
    private static String startQQShare(Intent intent) {
        assertEquals(QQShareActivity.class.getName(), intent.getComponent().getClassName());
        QQShareActivity activity = Robolectric.buildActivity(QQShareActivity.class, intent).setup().get();
        // QQ is not installed, so the activity finishes at once and leaves a toast that the caller
        // checks.
        assertTrue(activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** MediaStore.Images.Media.insertImage decodes the file with the platform's ImageDecoder: native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snapshotButtonSavesTheSnapshotToTheGalleryAndCloses() throws Exception {
        // 原生图形下 BitmapFactory.decodeFile 只能在主线程上调用（工作线程上会用错线程的 JNIEnv，JVM 中止或卡死）
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        // The executor override has to come first so that the snapshot decode started from here
        // runs on the main thread.
        Dialog dialog = shareFirstTheme();
        dialog.findViewById(R.id.sp_snapshot_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.saved_to_album), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qzoneUploadsTheImageThenHandsItToQQWhichIsNotInstalled() throws Exception {
        Dialog dialog = shareFirstTheme();
        dialog.findViewById(R.id.sp_qzone_btn).performClick();
        // The upload runs off the main thread, and the QQ activity starts only after it has
        // finished.
        Waits.untilLater(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        // Exactly one file reaches the server, and the image URL handed to QQ ends with that
        // file's name.
        String[] uploads = new File(data, "uploads").list();
        assertEquals(1, uploads.length);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getStringExtra("KEY_IMAGE_URL").endsWith("uploads/" + uploads[0]));
        assertEquals(app.getString(R.string.share_failure), startQQShare(intent));
    }

    @Test
    public void theWebPageShareDialogHandsThePageToQQ() throws Exception {
        SimpleShareDialog share = new SimpleShareDialog(Robolectric.buildActivity(MyActivity.class).setup().get());
        share.showWithShareInfo("title", "summary", "http://appres.example/page.html", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_qzone_btn).performClick();
        // A web page share starts QQ with the page URL and uploads nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("http://appres.example/page.html", intent.getStringExtra("KEY_SHARE_URL"));
        assertEquals(app.getString(R.string.share_failure), startQQShare(intent));
    }

    @Test
    public void weChatShareBuildsTheImageAndFinishesWhenWeChatIsMissing() throws Exception {
        // WeChat's image share reads the theme's snapshot, so a catalog thumbnail is copied into
        // its place first.
        File snapshot = new File(StoragePaths.getSnapshotFile("theme1"));
        snapshot.getParentFile().mkdirs();
        Files.copy(new File(data, "themes/1/thumb.png").toPath(), snapshot.toPath());
        // Type 0 carries a theme id; type 1 below carries a title, description and URL.
        Intent image = new Intent(app, WeChatShareActivity.class).putExtra("KEY_SHARE_TYPE", 0)
                .putExtra("KEY_THEME_ID", "theme1");
        assertTrue(Robolectric.buildActivity(WeChatShareActivity.class, image).setup().get().isFinishing());
        // share.png is written to the image cache even though WeChat is missing.
        assertTrue(new File(StoragePaths.getImageCacheDir(), "share.png").isFile());
        Intent page = new Intent(app, WeChatShareActivity.class).putExtra("KEY_SHARE_TYPE", 1)
                .putExtra("KEY_SHARE_TITLE", "title").putExtra("KEY_SHARE_DESP", "summary")
                .putExtra("KEY_SHARE_URL", "http://appres.example/page.html");
        assertTrue(Robolectric.buildActivity(WeChatShareActivity.class, page).setup().get().isFinishing());
    }
}
