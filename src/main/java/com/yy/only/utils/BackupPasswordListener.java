/*
 * Checks a backup PIN typed into the controller's backup password dialog. The digits are joined
 * into a string, which is accepted if it equals the saved backup password or the controller's
 * default PIN. Success dismisses the dialog and notifies the unlock listener if one is set.
 * Failure shows a red error and schedules BackupPasswordReset.
 */
package com.yy.only.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.PasswordInputListener;

final class BackupPasswordListener implements PasswordInputListener {
	BackupPasswordListener(LockScreenController lockScreenController) {
		this.owner = lockScreenController;
	}

	@Override
	public void onPasswordEntered(int[] digits) {
		SharedPreferences prefs = owner.context
				.getSharedPreferences("PREFERENCE_BACKUP_PASSWORD",
						Context.MODE_PRIVATE);
		String input = LockScreenController.digitsToString(digits);
		boolean success = input.compareTo(prefs.getString(
				"PREFERENCE_KEY_BACKUP_PASSWORD", "")) == 0
				|| input.compareTo(owner.defaultPin) == 0;
		if (success) {
			owner.backupPasswordDialog.dismiss();
			if (owner.unlockListener != null) {
				owner.unlockListener.onDone();
			}
		} else {
			owner.backupPasswordDialog.setTips(owner.context
					.getString(R.string.backup_password_not_match));
			owner.backupPasswordDialog.setTipsColor(Color.RED);
			owner.backupPasswordDialog.showError();
			// The half-second delay leaves the red error on screen before the dialog is cleared
			// for another try.
			owner.handler.postDelayed(new BackupPasswordReset(this), 500L);
		}
	}

	final LockScreenController owner;
}
