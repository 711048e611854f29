/*
 * Saves a player's info. The raw response text and the player serialized to JSON with Gson both go
 * to preferences. When saveToServer is set and a user is logged in, the JSON is also queued for
 * upload, unless it equals the account already on the user's profile.
 */
package com.yy.only.utils;

import com.google.gson.Gson;
import com.yy.only.account.AccountManager;
import com.yy.only.account.profile.UserInfo;
import com.yy.only.account.session.LoginManager;
import com.yy.only.lolbox.MultipartRequest;
import com.yy.only.game.PlayerInfo;
import com.yy.only.storage.PreferenceHelper;

import java.util.HashMap;

public final class LolAccountSaver {
	public static void saveLolAccount(PlayerInfo playerInfo, String response,
			boolean saveToServer) {
		PreferenceHelper.putString("KEY_LOL_PLAYER_INFO", response);
		String lolAccount = new Gson().toJson(playerInfo);
		if (saveToServer && LoginManager.getInstance().isLoggedIn()) {
			String oldLolAccount = null;
			UserInfo contact = AccountManager.getInstance().getContact();
			if (contact != null) {
				oldLolAccount = contact.getLolAccount();
			}
			// A missing contact or no stored account counts as changed, so the upload is queued.
			if (oldLolAccount == null
					|| !lolAccount
							.equals(oldLolAccount)) {
				String tokenId = AccountManager.getInstance().getToken();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("tokenId", tokenId);
				params.put("lolAccount", lolAccount);
				MultipartRequest setRequest = new MultipartRequest(
						"https://api.example/user/setLOLAccount.do",
						params, null, null);
				setRequest.e();
				NetworkManager.getRequestQueue().a(setRequest);
			}
		}
		// The local JSON copy is written whether or not an upload was queued.
		PreferenceHelper.putString("KEY_OF_LOL_ACCOUNT", lolAccount);
	}
}
