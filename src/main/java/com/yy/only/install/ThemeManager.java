/*
 * Static helpers that keep theme records and the applied-theme preference in step. Full theme rows
 * go through ThemeDao at the local theme URI. A second table at getMyOriginalThemeUri backs
 * getThemeIds, getThemeCount and deleteTheme. The applied id lives in
 * PREFERENCE_KEY_APPLIED_THEME_ID_V2 and defaults to NO_THEME_ID. switchTheme changes that id,
 * broadcasts, clears the outgoing theme's password and reports its usage time. applyTheme only
 * updates a password and broadcasts again when the theme is already applied. getInstance is a
 * synchronized lazy singleton; every other member is static.
 */
package com.yy.only.install;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.RecommendHistoryModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.report.ThemeReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.storage.ThemeDao;
import com.yy.only.storage.ThemeHelper;
import com.yy.only.storage.ThemeProvider;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.ThemeApplyReporter;

import java.util.ArrayList;
import java.util.Date;

public final class ThemeManager
{
    private static ThemeManager instance = null;

    public static synchronized ThemeManager getInstance()
    {
        if (instance == null)
        {
            instance = new ThemeManager();
        }

        return instance;
    }

    /**
     * Sets the password on the model and writes it to the local theme table; switchTheme calls it
     * with "" for the theme being left.
     */
    private static void savePassword(ThemeModel theme, String pwd)
    {
        theme.setPassword(pwd);
        ThemeDao.updatePassword(OnlyApplication.getInstance(), ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()), theme);
    }

    /**
     * True only when the model's id equals the stored applied id.
     */
    public static boolean isThemeApplied(ThemeModel themeModel)
    {
        String appliedTheme = PreferenceHelper.getString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "NO_THEME_ID");
        return themeModel.getThemeID().equals(appliedTheme);
    }

    /**
     * packDirType is 3 when external storage is mounted, otherwise 2. If insertTheme reports
     * failure, the stage is saved through ThemeHelper and no row is added to the my-original
     * table. On success, the id is also inserted there.
     */
    public static ThemeModel createTheme(StageModel stage, String themeId)
    {
        ThemeModel theme = new ThemeModel();
        theme.themeID = themeId;

        if (StoragePaths.isExternalStorageMounted())
        {
            theme.packDirType = 3;
        }
        else
        {
            theme.packDirType = 2;
        }

        theme.setStageModel(stage);

        if (!ThemeDao.insertTheme(OnlyApplication.getInstance(), ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()), theme))
        {
            ThemeHelper.saveStage(theme);
        }
        else
        {
            // 新主题同时记入“我的主题”表（getThemeIds/getThemeCount/deleteTheme 所用）
            ContentValues values = new ContentValues();
            values.put("theme_id", themeId);
            OnlyApplication.getInstance().getContentResolver().insert(ThemeProvider.getMyOriginalThemeUri(OnlyApplication.getInstance()), values);
        }

        return theme;
    }

    /**
     * Passes the my-original URI, the same one getThemeIds and getThemeCount read.
     */
    public static void deleteTheme(String themeId)
    {
        ThemeDao.deleteThemeById(OnlyApplication.getInstance(), ThemeProvider.getMyOriginalThemeUri(OnlyApplication.getInstance()), themeId);
    }

    public static ThemeModel loadTheme(String themeID)
    {
        return ThemeHelper.getTheme(themeID);
    }

    /**
     * Reads the theme row without its stage; switchTheme uses it for password and update-time
     * writes.
     */
    private static ThemeModel queryTheme(String themeID)
    {
        return ThemeDao.queryThemeWithoutStage(OnlyApplication.getInstance(), ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()), themeID);
    }

    public static ArrayList<String> getThemeIds()
    {
        return ThemeDao.getAllThemeIds(OnlyApplication.getInstance(), ThemeProvider.getMyOriginalThemeUri(OnlyApplication.getInstance()));
    }

    public static int getThemeCount()
    {
        return ThemeDao.getThemeCount(OnlyApplication.getInstance(), ThemeProvider.getMyOriginalThemeUri(OnlyApplication.getInstance()));
    }

    /**
     * 保存主题密码，若该主题正在使用则重新广播主题变更
     */
    public static void applyTheme(String themeId, String password)
    {
        // Example: with "A" applied, applyTheme("A", "1234") saves A's password, rewrites the same
        // id and broadcasts ACTION_APPLY_THEME_CHANGED. applyTheme("B", "1234") only saves B's
        // password. An empty id, or a theme that loadTheme cannot find, changes nothing.
        if (TextUtils.isEmpty(themeId))
        {
            return;
        }

        String appliedTheme = PreferenceHelper.getString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "NO_THEME_ID");
        boolean isSwitch = !TextUtils.isEmpty(appliedTheme) && themeId.equals(appliedTheme);

        ThemeModel theme = ThemeManager.getInstance().loadTheme(themeId);

        if (theme != null)
        {
            savePassword(theme, password);

            if (isSwitch)
            {
                PreferenceHelper.putString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", themeId);

                Intent intent = new Intent("com.yy.only.ACTION_APPLY_THEME_CHANGED");
                OnlyApplication.getInstance().sendBroadcast(intent);
            }
        }
    }

    public static void switchTheme(String themeId)
    {
        // enableTimer is false for an empty id, NO_THEME_ID or NEW_THEME_ID.
        boolean enableTimer = !TextUtils.isEmpty(themeId) && !"NO_THEME_ID".equals(themeId) && !"NEW_THEME_ID".equals(themeId);

        long now = System.currentTimeMillis();
        // The apply time and the sticky applied broadcast happen on every call, even when the id
        // equals the applied one. Everything after that runs only when the id actually changes.
        PreferenceHelper.putLong("PREFERENCE_KEY_APPLIED_THEME_TIME", now);

        Intent intent = new Intent();
        intent.setAction("com.yy.only.intent.action.ONLY_LOCK_SCREEN_THEME_APPLIED");
        intent.putExtra("EXTRA_SENDER_PACKAGE", OnlyApplication.getInstance().getPackageName());
        intent.putExtra("EXTRA_APPLIED_THEME_ID", themeId);
        intent.putExtra("EXTRA_APPLIED_THEME_TIME", now);
        OnlyApplication.getInstance().sendStickyBroadcast(intent);

        String appliedTheme = PreferenceHelper.getString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "NO_THEME_ID");
        boolean isSwitch = appliedTheme.compareTo(themeId) != 0;

        if (isSwitch)
        {
            // For the outgoing theme, the password is cleared and the usage time is reported in
            // whole minutes. For example, a start 179000 ms ago gives 179000 / 1000 / 60 = 2. A
            // missing start time defaults to now and reports 0; a start time later than now
            // reports nothing.
            ThemeModel appliedModel = ThemeManager.getInstance().queryTheme(appliedTheme);

            if (appliedModel != null)
            {
                savePassword(appliedModel, "");

                long preStartTime = PreferenceHelper.getLong("PREFERENCE_THEME_USE_START_TIME", System.currentTimeMillis());
                long currentTime = System.currentTimeMillis();

                if (preStartTime <= currentTime)
                {
                    long duration = (currentTime - preStartTime) / 1000 / 60;

                    MobclickAgent.onEventValue(OnlyApplication.getInstance(), "theme_use_duration", null, (int) duration);
                }
            }

            // For a real theme this reports success, restarts the usage timer, sets the
            // apply-success flag and then stamps the new theme's updateTime in the local table.
            if (enableTimer)
            {
                ThemeReporter.getInstance().onThemeApplySucceeded(OnlyApplication.getInstance(), themeId);

                PreferenceHelper.putLong("PREFERENCE_THEME_USE_START_TIME", System.currentTimeMillis());
                PreferenceHelper.putBoolean("PREFERENCE_KEY_APPLY_THEME_SUCCESS", true);
            }

            if (enableTimer)
            {
                ThemeModel newModel = ThemeManager.getInstance().queryTheme(themeId);

                if (newModel != null)
                {
                    newModel.updateTime = new Date().getTime();
                    ThemeDao.updateUpdateTime(OnlyApplication.getInstance(), ThemeProvider.getLocalThemeUri(OnlyApplication.getInstance()), newModel);
                }
            }

            // The new id is stored before the apply-changed broadcast, so receivers that read
            // getAppliedThemeId get the new value.
            PreferenceHelper.putString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", themeId);

            Intent applyIntent = new Intent("com.yy.only.ACTION_APPLY_THEME_CHANGED");
            OnlyApplication.getInstance().sendBroadcast(applyIntent);

            // Real themes force the enable_lock_fun preference on, which isLockFunEnabled reads.
            // Switching to no theme clears ThemeApplyReporter's record instead.
            if (enableTimer)
            {
                PreferenceHelper.putBoolean(OnlyApplication.getInstance().getString(R.string.enable_lock_fun), true);
            }
            else
            {
                ThemeApplyReporter.getInstance().clearRecord();
            }
        }
    }

    /**
     * Same key and default as isThemeApplied and applyTheme use.
     */
    public static String getAppliedThemeId()
    {
        return PreferenceHelper.getString("PREFERENCE_KEY_APPLIED_THEME_ID_V2", "NO_THEME_ID");
    }

    /**
     * 返回 true 表示主题不在已保存的推荐列表中
     */
    public static boolean isNotInRecommendList(String themeId)
    {
        // Returns false for an empty id, when nothing is saved, when parsing throws, or when the
        // id is found. Returns true when a saved model has no list or its list lacks the id. Only
        // the KEY_RECOMMEND_LIST-1 entry is read, and OnlyApplication resets it on a version
        // change.
        if (TextUtils.isEmpty(themeId))
        {
            return false;
        }
        try
        {
            Gson gson = new Gson();
            String jsonString = PreferenceHelper.getString("KEY_RECOMMEND_LIST-1", "");
            if (!TextUtils.isEmpty(jsonString))
            {
                RecommendHistoryModel model = gson.fromJson(jsonString, RecommendHistoryModel.class);
                ArrayList<ThemePackageModel> list = model.getList();
                if (list != null)
                {
                    for (ThemePackageModel temp : list)
                    {
                        if (themeId.equals(temp.getThemeID()))
                        {
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
