/*
 * Call-state listener that copies each new state into the service and then postpones or resumes
 * locking to match it.
 */
package com.yy.only.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yy.only.utils.LockScreenManager;

final class PhoneStateChangeListener extends PhoneStateListener {
	final LockScreenService service;
	
	PhoneStateChangeListener(LockScreenService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		this.service.callState = state;
		Log.v("com.yy.only.LockScreen", "LockScreenService..onCallStateChanged, " + this.service.callState);
		// Idle resumes a postponed lock; ringing or off-hook postpones it only if the lock screen
		// is currently shown, then falls through to the default break.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: {
			this.service.releaseDelayedLock();
			break;
		}
		case TelephonyManager.CALL_STATE_RINGING: 
        case TelephonyManager.CALL_STATE_OFFHOOK:{
			if (LockScreenManager.getInstance().isLocked()) {
				this.service.delayLock();
			}
		}
		default:
			break;
		}
	}
}
