/*
 * Phone-state broadcast receiver doing the same job as the call-state listener: it maps the
 * broadcast's state extra onto the service's call state and then postpones or resumes locking.
 */
package com.yy.only.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.yy.only.utils.LockScreenManager;

final class PhoneStateReceiver extends BroadcastReceiver {
	final LockScreenService service;
	
	PhoneStateReceiver(LockScreenService service) {
		super();
		this.service = service;
	}

	@Override 
	public final void onReceive(Context context, Intent intent) {
		// An unknown or missing state leaves callState unchanged, and the switch then repeats the
		// action for the current state.
		String state = intent.getStringExtra("state");
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			this.service.callState = TelephonyManager.CALL_STATE_RINGING;
		}
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			this.service.callState = TelephonyManager.CALL_STATE_IDLE;
		}
		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			this.service.callState = TelephonyManager.CALL_STATE_OFFHOOK;
		}

		// Idle resumes a postponed lock; ringing or off-hook postpones it only while the lock
		// screen is shown.
		switch (this.service.callState) {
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
