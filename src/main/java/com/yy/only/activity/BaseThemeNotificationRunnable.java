/*
 * Posted task that prompts for notification access. If the activity is still alive and access is
 * off, it shows a dialog the user cannot dismiss by touching outside, then records that the prompt
 * was shown.
 */
package com.yy.only.activity;

import com.yy.only.notification.NotificationTracker;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.MessageDialogBuilder;

final class BaseThemeNotificationRunnable
	implements Runnable
{

	BaseThemeNotificationRunnable(BaseThemeActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// A finishing activity gets no dialog. When access is already granted, nothing is shown
		// and nothing is recorded.
		if (!activity.isFinishing() && !NotificationTracker.isNotificationAccessEnabled())
		{
			MessageDialogBuilder builder = new MessageDialogBuilder(activity);
			builder.setMessage(activity.getString(R.string.allow_notification_permission_dialog_title)).setNegativeButton(activity.getString(R.string.allow_notification_permission_dialog_action), new AllowNotificationClickListener(activity)).applyTextColors().setCancelableOnTouchOutside(false).hideCloseButton();
			builder.getDialog().show();
			// The flag is written only after show(), so it means the prompt actually appeared.
			PreferenceHelper.putBoolean("PREFS_KEY_DID_SHOW_NOTIFICATION_PERMISSION_DIALOG", true);
		}
	}

	final BaseThemeActivity activity;
}
