/*
 * Handles a tap on the hint banner. It records that the hint was clicked, hides the given banner
 * view, starts the gradual setup guide with 100, and logs a banner click event.
 */
package com.yy.only.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.storage.PreferenceHelper;

final class MyActivityBannerClickListener
	implements android.view.View.OnClickListener
{

	MyActivityBannerClickListener(MyActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	public final void onClick(View v)
	{
		PreferenceHelper.putBoolean("PREFS_KEY_DID_CLICK_SETTING_FOR_COMPATIBILITY_HINT", true);
		// INVISIBLE keeps the banner's space in the layout, unlike GONE, which would collapse it.
		view.setVisibility(View.INVISIBLE);
		SafetyStewardGuideController.startGraduallySetup(100);
		MobclickAgent.onEvent(OnlyApplication.getInstance(), "bannerClickCount");
	}

	final MyActivity activity;
	final View view;
}
