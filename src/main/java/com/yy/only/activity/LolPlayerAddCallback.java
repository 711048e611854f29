package com.yy.only.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;

final class LolPlayerAddCallback extends p
{

	private LolPlayerAddCallback(LolPlayerChooseActivity lolplayerchooseactivity)
	{
		activity = lolplayerchooseactivity;
	}

	LolPlayerAddCallback(LolPlayerChooseActivity lolplayerchooseactivity, byte byte0)
	{
		this(lolplayerchooseactivity);
	}

	public final void a(NetroidError netroiderror)
	{
		LolPlayerChooseActivity.onPlayersLoadFailed(activity);
	}

	public final void a()
	{
		activity.hideLoading();
	}

	public final void a(Object obj)
	{
		LolPlayerChooseActivity.onPlayersLoaded(activity, (String)obj);
	}

	final LolPlayerChooseActivity activity;
}
