package com.yy.only.activity;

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

	LolPlayerInfoCallback(LolPlayerChooseActivity lolplayerchooseactivity)
	{
		activity = lolplayerchooseactivity;
	}

	public final void a(Object obj)
	{
		PlayerDetail playerinfo = LolboxApi.parsePlayerInfo((String)obj);
		if (playerinfo != null)
		{
			MobclickAgent.onEvent(OnlyApplication.getInstance(), "lol_add_success");
			LolAccountSaver.saveLolAccount(activity.selectedPlayer, (String)obj, true);
			activity.setResult(-1, activity.getIntent());
			activity.finish();
			return;
		} else
		{
			ToastManager.getInstance().showToast(activity, R.string.no_player_info_be_fond, 1);
			return;
		}
	}

	public final void a(NetroidError netroiderror)
	{
		ToastManager.getInstance().showToast(activity, R.string.lol_player_info_request_failed, 1);
	}

	public final void a()
	{
		activity.hideLoading();
	}

	final LolPlayerChooseActivity activity;
}
