/*
 * Restores the backup password dialog after a failed attempt: it clears the typed digits, resets
 * the dialog, and puts back the prompt in white in place of the red error.
 */
package com.yy.only.utils;

import android.graphics.Color;

import com.yy.only.tokyoghoul3.R;

final class BackupPasswordReset implements Runnable {
	BackupPasswordReset(BackupPasswordListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		owner.owner.backupPasswordDialog.clearInput();
		owner.owner.backupPasswordDialog.reset();
		owner.owner.backupPasswordDialog
				.setTips(owner.owner.context.getString(R.string.set_backup_password_tips_02));
		owner.owner.backupPasswordDialog.setTipsColor(Color.WHITE);
	}

	final BackupPasswordListener owner;
}
