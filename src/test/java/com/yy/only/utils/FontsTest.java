package com.yy.only.utils;

import android.app.Application;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    /**
     * completed holds the finished font's id and stays 0 until then, so the font ids used here
     * must be nonzero.
     */
    static final class Result implements DownloadCallback {
        int completed;
        boolean failed;

        @Override
        public void onFailed() {
            failed = true;
        }

        @Override
        public void onComplete(int typefaceId) {
            completed = typefaceId;
        }

        @Override
        public void onProgress(int typefaceId, int size) {
        }
    }

    @Test
    public void listDownloadUnzipAndUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = Files.createTempDirectory("fonts").toFile();
        Catalog.font(data, 7, "ShouXie");
        // Font 8 is listed on the server, but its files are deleted later so that its download
        // fails.
        File gone = Catalog.font(data, 8, "KaiTi");
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            TypefaceManager fonts = TypefaceManager.getInstance(app);
            final boolean[] listed = {false};
            // updateList finishes asynchronously; the flag is set in its callback.
            fonts.updateList(() -> listed[0] = true);
            Waits.until(() -> listed[0]);
            assertTrue(fonts.getSize(7) > 0);
            // Once the list is loaded, font 7 has a size but is not yet available locally.
            assertFalse(fonts.isTypefaceAvailable(7));

            Result result = new Result();
            assertNotNull(fonts.download(7, result));
            Waits.until(() -> result.completed != 0 || result.failed);
            assertEquals(7, result.completed);
            // The download is stored as a file named by the font id in the typeface folder.
            assertTrue(new File(StoragePaths.getTypefaceDir() + "7").isFile());
            assertTrue(fonts.isTypefaceAvailable(7));
            assertEquals(100, fonts.getProgress(7));
            assertNotNull(fonts.getTypeface(7));
            // 列表与本地路径 2 秒后存进偏好设置
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The saved index must include the local path of font 7.
            String index = PreferenceHelper.getString("PREFS_KEY_TYPEFACE_INDEXER_JSON", "");
            assertTrue(index.contains(StoragePaths.getTypefaceDir() + "7"));

            // 服务器上已没有的字体：下载失败；列表里没有的字体：不下载
            for (File f : gone.listFiles()) {
                // Only the files are deleted; the font is still listed, so its download starts and
                // then fails.
                f.delete();
            }
            Result failed = new Result();
            fonts.download(8, failed);
            Waits.until(() -> failed.failed);
            assertFalse(fonts.isTypefaceAvailable(8));
            // An id missing from the list returns null, and no download starts.
            assertNull(fonts.download(99, new Result()));
        } finally {
            server.stop();
        }
    }
}
