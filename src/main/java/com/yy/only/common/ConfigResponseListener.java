/*
 * Takes a JSON object given to a(Object) and looks in its data array for the entry with id 153. It
 * reads a default showAppRecommend flag from that entry. A block named after the app's channel can
 * override the flag. The result is stored under PREFS_KEY_SHOW_APP_RECOMMEND, and a status other
 * than 200 stores nothing.
 */
package com.yy.only.common;

import android.util.Log;

import com.duowan.mobile.netroid.p;
import com.yy.only.storage.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigResponseListener extends p {
	final ScreenLockConfigLoader owner;

	ConfigResponseListener(ScreenLockConfigLoader screenLockConfigLoader) {
		super();
		owner = screenLockConfigLoader;
	}

	@Override
	public final void a(Object obj) {
		JSONObject jsobj = (JSONObject) obj;
		try {
			if (jsobj.getInt("status") == 200) {

				JSONArray jsArray = jsobj.getJSONArray("data");
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject setting = jsArray.getJSONObject(i);
					// If several entries carry id 153, each one writes the preference and the last
					// one wins.
					if (setting.getInt("id") == 153) {
						JSONObject jsonData = setting.getJSONObject("jsonData");
						JSONObject defaultObj = jsonData.getJSONObject("default");
						boolean showAppRecommend = defaultObj.getBoolean("showAppRecommend");

						Log.i("CommonConfig", "default showAppRecommend: "
								+ showAppRecommend);

						String channel = OnlyApplication.getInstance().getChannel();
						// The channel is the UMENG_CHANNEL manifest value, or "dev"; a channel
						// block without showAppRecommend keeps the default.
						if (jsonData.has(channel)) {
							JSONObject channelObj = jsonData.getJSONObject(channel);
							if (channelObj.has("showAppRecommend")) {
								showAppRecommend = channelObj.getBoolean("showAppRecommend");

								Log.i("CommonConfig", "channel: " + channel
										+ " showAppRecommend: " + showAppRecommend);
							}
						}

						PreferenceHelper.putBoolean(
								"PREFS_KEY_SHOW_APP_RECOMMEND", showAppRecommend);
					}
				}
			}
		} catch (Exception e) {
			// A missing key or wrong type anywhere in the parse stores false, even if an earlier
			// entry already stored true.
			PreferenceHelper.putBoolean(
					"PREFS_KEY_SHOW_APP_RECOMMEND", false);
		}
	}
}
