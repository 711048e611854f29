/*
 * Relays its three a callbacks to the player choose activity. An error reports the load as failed,
 * the no-argument call hides the loading view, and an Object response is cast to String and passed
 * on as loaded players.
 */
package com.yy.only.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.p;

final class LolPlayerAddCallback extends p
{

	private LolPlayerAddCallback(LolPlayerChooseActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	LolPlayerAddCallback(LolPlayerChooseActivity activity, byte unused)
	{
		this(activity);
	}

	public final void a(NetroidError error)
	{
		LolPlayerChooseActivity.onPlayersLoadFailed(activity);
	}

	public final void a()
	{
		activity.hideLoading();
	}

	public final void a(Object response)
	{
		LolPlayerChooseActivity.onPlayersLoaded(activity, (String)response);
	}

	final LolPlayerChooseActivity activity;
}
