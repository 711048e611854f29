/*
 * Handles the reply for the selected player. A parsable reply saves the account and closes the
 * chooser with RESULT_OK, while an unparsable reply or an error shows a long toast. The
 * no-argument a hides the loading view.
 */
package com.yy.only.activity;

import android.app.Activity;
import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.install.ToastManager;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.game.PlayerDetail;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LolAccountSaver;

final class LolPlayerInfoCallback extends p
{

	LolPlayerInfoCallback(LolPlayerChooseActivity activity)
	{
		this.activity = activity;
	}

	public final void a(Object response)
	{
		// A null parse result means no player info was found. The raw String reply, not the parsed
		// object, is what gets saved.
		PlayerDetail playerInfo = LolboxApi.parsePlayerInfo((String)response);
		if (playerInfo != null)
		{
			MobclickAgent.onEvent(OnlyApplication.getInstance(), "lol_add_success");
			LolAccountSaver.saveLolAccount(activity.selectedPlayer, (String)response, true);
			// Hands the activity's own launch intent back as result data, then finishes so the
			// caller sees the success.
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
			return;
		} else
		{
			ToastManager.getInstance().showToast(activity, R.string.no_player_info_be_fond, Toast.LENGTH_LONG);
			return;
		}
	}

	public final void a(NetroidError error)
	{
		ToastManager.getInstance().showToast(activity, R.string.lol_player_info_request_failed, Toast.LENGTH_LONG);
	}

	public final void a()
	{
		activity.hideLoading();
	}

	final LolPlayerChooseActivity activity;
}
