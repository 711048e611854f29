/*
 * On a successful response, stores the JSON text with its player info through LolAccountSaver,
 * without sending anything to the server.
 */
package com.yy.only.utils;

import com.yy.only.game.PlayerInfo;

final class LolAccountCallback extends com.duowan.mobile.netroid.p {

	@Override
	public void a(Object response) {
		String json = (String) response;
		LolAccountSaver.saveLolAccount(account, json, false);
	}

	final PlayerInfo account;

	LolAccountCallback(PlayerInfo info) {
		this.account = info;
	}
}
