/*
 * Object whose @JavascriptInterface methods a WebView exposes to page scripts once it is added as
 * an interface. Its methods open screens, show a share dialog and report analytics events. They
 * also answer queries about the API version, WeChatHelper, the phone number and lock-screen state.
 * Activity starts and finishes go through the mActivity given to the constructor. JSON parameters
 * are flattened into a string map by parseJsonParams before being reported.
 */
package com.yy.only.ad.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.account.auth.WeChatHelper;
import com.yy.only.activity.FeedbackActivity;
import com.yy.only.activity.MyActivity;
import com.yy.only.activity.WebViewActivity;
import com.yy.only.common.OnlyApplication;
import com.yy.only.install.ThemeManager;
import com.yy.only.report.EventReporter;
import com.yy.only.share.SimpleShareDialog;
import com.yy.only.share.ShareUtils;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JavaScriptInterface {

	private WebViewActivity mActivity;
	private SimpleShareDialog mSimpleShareDialog;
	private static final int JS_API_VERSION = 4;

	public JavaScriptInterface(WebViewActivity activity) {
		mActivity = activity;
	}

	/**
	 * Returns null for empty input, for JSON that fails to parse, and when no key has a non-empty
	 * value. For example, {"a":1,"b":""} yields {a="1"}, because optString turns numbers into
	 * strings and empty values are dropped.
	 */
	private HashMap<String, String> parseJsonParams(String jsonParams) {
		if (TextUtils.isEmpty(jsonParams)) {
			return null;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonParams);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = json.optString(key);
				if (!TextUtils.isEmpty(value)) {
					params.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (params.isEmpty())
			return null;

		return params;
	}

	@JavascriptInterface
	public void openFeedback() {
		Intent intent = new Intent(mActivity, FeedbackActivity.class);
		mActivity.startActivity(intent);
	}

	@JavascriptInterface
	public void share(String title, String desp, String url, String imageUrl) {
		Logger.info("share from webview:\n" + "title:" + title + "\ndesp:" + desp + "\nurl:" + url + "\nimageUrl:"
				+ imageUrl);
		// Created on the first share and reused for later ones.
		if (mSimpleShareDialog == null) {
			mSimpleShareDialog = new SimpleShareDialog(mActivity);
		}
		mSimpleShareDialog.showWithShareInfo(title, desp, url, imageUrl);
	}

	@JavascriptInterface
	public void onEvent(String eventId, String jsonParams) {
		HashMap<String, String> params = parseJsonParams(jsonParams);
		// A null map, meaning there are no usable parameters, falls back to a plain MobclickAgent
		// event with no attributes.
		if (params != null) {
			EventReporter.reportEventWithParams(eventId, params);
		} else {
			MobclickAgent.onEvent(OnlyApplication.getInstance(), eventId);
		}
	}

	@JavascriptInterface
	public void onEventValue(String eventId, String jsonParams, int value) {
		HashMap<String, String> params = parseJsonParams(jsonParams);
		// Without usable parameters the value is still reported, with a null attribute map.
		if (params != null) {
			EventReporter.reportEventValue(eventId, value, params);
		} else {
			MobclickAgent.onEventValue(OnlyApplication.getInstance(), eventId, null, value);
		}
	}

	@JavascriptInterface
	public int getJsApiVersion() {
		return JS_API_VERSION;
	}

	@JavascriptInterface
	public boolean openWechat() {
		boolean isSucceed = false;
		// Returns true only when WeChatHelper reports the app installed and openWxApp has been
		// called.
		if (WeChatHelper.getApi().isWXAppInstalled()){
			ShareUtils.openWxApp();
			isSucceed = true;
		}
		return isSucceed;
	}

	@JavascriptInterface
	public String getPhoneNumber() {
		// Stays null if any step throws, for example a SecurityException when the phone-state
		// permission is missing.
		String phoneNumber = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = telephonyManager.getLine1Number();
			if (TextUtils.isEmpty(phoneNumber)) {
				phoneNumber = "";
			}
			// Longer values keep only their last 11 characters, so a 14-character value loses its
			// first 3.
			if (phoneNumber.length() > 11) {
				phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneNumber;
	}

	@JavascriptInterface
	public boolean isLockScreenApplySuccess() {
		// True only when the applied theme id is non-empty, is neither NO_THEME_ID nor
		// NEW_THEME_ID, and the preference keyed by the enable_lock_fun string is true; that
		// preference defaults to false.
		String themeId = ThemeManager.getAppliedThemeId();
		return !TextUtils.isEmpty(themeId)
				&& !themeId.equals("NO_THEME_ID")
				&& !"NEW_THEME_ID".equals(themeId)
				&& PreferenceHelper.getBoolean(OnlyApplication.getInstance().getString(R.string.enable_lock_fun),
						false);
	}

	@JavascriptInterface
	public void goToSetLockScreen() {
		Intent intent = new Intent(mActivity, MyActivity.class);
		// REORDER_TO_FRONT brings an existing MyActivity in the task forward instead of stacking a
		// new one; the web view activity then closes itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		mActivity.startActivity(intent);
		mActivity.finish();
	}
}
