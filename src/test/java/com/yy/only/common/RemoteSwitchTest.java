package com.yy.only.common;

import com.yy.only.Catalog;
import com.yy.only.Waits;
import com.yy.only.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MakerServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchTest {

    /**
     * The stored value is set opposite to the expected result, and the wait lasts until the fetch
     * flips it, so !before is the server's answer.
     */
    private static boolean fetch(boolean before) {
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", before);
        ScreenLockConfigLoader.getInstance().fetchConfig();
        Waits.until(() -> PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", before) != before);
        return !before;
    }

    @Test
    public void showAppRecommendFollowsTheServerByChannel() throws Exception {
        File data = Files.createTempDirectory("settings").toFile();
        MakerServer server = MakerServer.start(data);
        server.useAsProxy();
        try {
            // With no channel entries, the server's default of false applies.
            Catalog.settings(data, false);
            assertFalse(fetch(true));
            // 本应用的渠道（清单未写 UMENG_CHANNEL 时为 dev）覆盖默认值
            Catalog.settings(data, false, "dev", true, "other", false);
            assertTrue(fetch(false));
            // 答复不完整：关掉
            Files.writeString(new File(data, "settings.json").toPath(),
                    "[{\"id\":153,\"type\":\"screenLock\",\"jsonData\":{}}]");
            // A screenLock entry with empty jsonData turns the switch off.
            assertFalse(fetch(true));
        } finally {
            server.stop();
        }
    }
}
