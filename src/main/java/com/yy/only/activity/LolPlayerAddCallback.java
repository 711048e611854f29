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
		activity.showAddError();
	}

	public final void a()
	{
		activity.hideLoading();
	}

	public final void a(Object obj)
	{
		activity.onPlayerAdded((String)obj);
	}

	final LolPlayerChooseActivity activity;
}
