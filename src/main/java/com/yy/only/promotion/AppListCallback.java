/*
 * Parses the app-list JSON into AppModels and stores the first one whose package matches
 * GameManager.gamePackageName on the owning manager. It also writes that model to preferences as
 * Gson JSON under historyPrefKey, which GameManager.refresh reads back.
 */
package com.yy.only.promotion;

import com.duowan.mobile.netroid.p;
import com.google.gson.Gson;
import com.yy.only.ad.model.AppModel;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.storage.PreferenceHelper;

import org.json.JSONObject;

import java.util.List;

final class AppListCallback extends p {

    final GameManager owner;

    AppListCallback(GameManager owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object response) {

        JSONObject responseObject = (JSONObject) response;
        List<AppModel> appList = LolboxApi.parseAppList(responseObject);
        for (AppModel appModel : appList) {
            if (GameManager.gamePackageName.equals(appModel.getPackageName())) {

                owner.appModel = appModel;
                // Persist the game info.
                try {
                    String game = new Gson().toJson(owner.appModel);
                    PreferenceHelper.putString(GameManager.historyPrefKey, game);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    @Override
    public final void a() {
        // Clearing listLoading lets a later detail response start another list request.
        owner.listLoading = false;
    }
}
