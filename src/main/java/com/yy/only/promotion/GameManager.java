/*
 * A singleton holding information about one promoted game: its APK url and version code, package
 * name and cached AppModel. refresh restores the cached AppModel from preferences, then queues the
 * detail request, whose callback chains into the app-list request. detailLoading and listLoading
 * are shared with those callbacks and block duplicate requests while one is pending. launchGame
 * starts the game's activity by explicit package and class name.
 */
package com.yy.only.promotion;

import android.content.Context;
import android.content.Intent;

import com.duowan.mobile.netroid.b.c;
import com.google.gson.Gson;
import com.yy.only.ad.model.AppModel;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.utils.NetworkManager;

public final class GameManager {

    static String GAME_DETAIL_URL = "http://detail-host.example/client/gameDetail.do?game=MMINER";

    static String RUN_SOURCE_KEY  = "RunSource";

    static String  gamePackageName     = "com.duowan.android.mminer";
    static String  gameActivityClass   = "com.duowan.mobile.minersdk.activity.MinerMainActivity";

    /**
     * Preference key under which the cached AppModel JSON is stored.
     */
    static String  historyPrefKey      = "PREFERENCE_HISTORY_APPMODEL";

    String         apkUrl;
    /**
     * Stays -1 until a detail response supplies the version code.
     */
    int            apkCodeVersion      = -1;

    AppModel       appModel;

    boolean        listLoading         = false;
    boolean        detailLoading       = false;

    static GameManager instance;

    private GameManager() {
    }

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public final static synchronized GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public final void refresh() {
        // Load the cached game info, then request the game detail.
        if (!detailLoading) {
            detailLoading = true;

            // restore the cached game info.
            try {
                String history = PreferenceHelper.getString(historyPrefKey, "");
                appModel = new Gson().fromJson(history, AppModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or parse failure leaves no cached model.
                appModel = null;
            }
            String url = GAME_DETAIL_URL + "&channel=DidaLockScreen";

            GameDetailCallback callback = new GameDetailCallback(this);
            c request = new c(url, callback, (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public static String getGamePackageName() {
        return gamePackageName;
    }

    public static boolean launchGame(Context context) {
        boolean ret = true;
        try {
            Intent intent = new Intent();
            intent.setClassName(gamePackageName, gameActivityClass);
            intent.putExtra(RUN_SOURCE_KEY, "DidaLockScreen");
            // NEW_TASK lets the activity start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Returns false when the activity cannot be started, for example when the game is not
            // installed.
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }
}
