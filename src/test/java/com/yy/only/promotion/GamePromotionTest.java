package com.yy.only.promotion;

import com.google.gson.Gson;
import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.ad.model.AppModel;
import com.yy.only.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamePromotionTest {

    @Test
    public void refreshKeepsTheGamesAppModel() throws Exception {
        File data = Files.createTempDirectory("game").toFile();
        // Two apps, and a game entry for the same package as MMiner.
        Catalog.app(data, "Only", "com.yy.only", 1);
        Catalog.app(data, "MMiner", "com.duowan.android.mminer", 2);
        Catalog.game(data, "MMINER", "com.duowan.android.mminer", 3);
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            GameManager.getInstance().refresh();
            // refresh() works in the background; wait until it has stored the model.
            Waits.until(() -> !PreferenceHelper.getString("PREFERENCE_HISTORY_APPMODEL", "").isEmpty());
            AppModel game = new Gson().fromJson(PreferenceHelper.getString("PREFERENCE_HISTORY_APPMODEL", ""),
                    AppModel.class);
            assertEquals("com.duowan.android.mminer", game.getPackageName());
            assertTrue(GameManager.getInstance().getApkUrl().endsWith("/apps/com.duowan.android.mminer.apk"));
            // The stored model carries the same apk url that GameManager reports.
            assertEquals(GameManager.getInstance().getApkUrl(), game.getAppDownloadUrl());
        } finally {
            server.stop();
        }
    }
}
