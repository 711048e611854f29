package com.yy.only.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import com.yy.only.diy.model.StageModel;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemeRecordsTest {

    private static void create(String themeId) {
        // The theme directories must exist before createTheme writes into them.
        StageModel stage = new StageModel();
        stage.setThemeID(themeId);
        StoragePaths.createThemeDirectories(themeId);
        ThemeManager.createTheme(stage, themeId);
    }

    @Test
    public void createApplySwitchAndDelete() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> changes = new ArrayList<>();
        // Counts every theme-change broadcast from here on.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("com.yy.only.ACTION_APPLY_THEME_CHANGED"));

        String t1 = "t1";
        String t2 = "t2";
        create(t1);
        create(t2);
        assertEquals(2, ThemeManager.getThemeCount());
        // Ids are listed newest first.
        assertEquals(Arrays.asList(t2, t1), ThemeManager.getThemeIds());
        assertEquals(t1, ThemeManager.loadTheme(t1).getStageModel().getThemeID());

        ThemeManager.applyTheme(t1, "1234");
        ThemeManager.switchTheme(t1);
        // Delivers the broadcasts queued on the main looper before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(t1, ThemeManager.getAppliedThemeId());
        assertEquals("1234", ThemeManager.loadTheme(t1).password);
        // A null receiver returns the current sticky intent for the action without registering
        // anything.
        Intent sticky = app.registerReceiver(null,
                new IntentFilter("com.yy.only.intent.action.ONLY_LOCK_SCREEN_THEME_APPLIED"));
        assertEquals(t1, sticky.getStringExtra("EXTRA_APPLIED_THEME_ID"));
        // Applying and switching together send one change.
        assertEquals(1, changes.size());
        // Applying a theme also turns the lock function preference on.
        assertTrue(PreferenceHelper.getBoolean(app.getString(R.string.enable_lock_fun), false));

        // 正在使用的主题改密码：重新广播主题变更
        ThemeManager.applyTheme(t1, "5678");
        ShadowLooper.idleMainLooper();
        assertEquals(2, changes.size());

        // 换成另一个主题：旧主题的密码被清掉
        ThemeManager.applyTheme(t2, "0000");
        ThemeManager.switchTheme(t2);
        ShadowLooper.idleMainLooper();
        assertEquals(t2, ThemeManager.getAppliedThemeId());
        assertEquals("", ThemeManager.loadTheme(t1).password);
        assertEquals(3, changes.size());

        ThemeManager.deleteTheme(t1);
        assertEquals(Arrays.asList(t2), ThemeManager.getThemeIds());
        assertEquals(1, ThemeManager.getThemeCount());
        // An unknown id gives null.
        assertNull(ThemeManager.loadTheme("none"));
    }

    @Test
    public void databaseOfAnOlderVersionIsUpgradedStepByStep() {
        // 版本 2 留下的库：主题表还没有 author、server_id、lol 三列
        File file = RuntimeEnvironment.getApplication().getDatabasePath("Only.db");
        file.getParentFile().mkdirs();
        // The database is written at the app's own path, so the first ThemeManager call opens it
        // and upgrades it from version 2.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE LocalTheme(_id INTEGER PRIMARY KEY AUTOINCREMENT,theme_id VARCHAR,theme_name VARCHAR,"
                + "tag VARCHAR,size INTEGER,update_time INTEGER,download_count INTEGER,description VARCHAR,status INTEGER,"
                + "download_url VARCHAR,cover_url VARCHAR,thumb_url VARCHAR,download_size INTEGER,catagory INTEGER,"
                + "version VARCHAR,pack_dir_type INTEGER,show_unlock_tips INTEGER,password VARCHAR)");
        old.execSQL(ThemeHelper.getCreateMyOriginalTableSql());
        old.execSQL("INSERT INTO LocalTheme(theme_id,password) VALUES('old','1234')");
        old.execSQL("INSERT INTO MyOriginalTheme(theme_id) VALUES('old')");
        old.setVersion(2);
        old.close();

        assertEquals("1234", ThemeManager.loadTheme("old").password);
        // A row from before the upgrade reads -1 for the server id column.
        assertEquals(-1, ThemeManager.loadTheme("old").serverId);
        create("t1");
        // A theme created after the upgrade is listed before the old one.
        assertEquals(Arrays.asList("t1", "old"), ThemeManager.getThemeIds());
        assertEquals("t1", ThemeManager.loadTheme("t1").getStageModel().getThemeID());
    }
}
