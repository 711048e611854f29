/*
 * Starts the controller's sound player when asynchronous preparation completes, so playback begins
 * only once prepare has finished.
 */
package com.yy.only.utils;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	PlayerPreparedListener(LockScreenController lockScreenController) {
		this.owner = lockScreenController;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.soundPlayer.start();
	}

	final LockScreenController owner;
}
