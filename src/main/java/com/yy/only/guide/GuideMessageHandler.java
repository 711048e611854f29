/*
 * Handler that shows SafetyStewardGuideController's mask guide, using the title, content and
 * packageName read from the message Bundle. Code 258 shows it only when the top task's foreground
 * activity belongs to packageName. Otherwise it posts a message built by buildDelayedMaskMessage
 * to the controller's handler 500 ms later. Code 259 shows the guide at once.
 */
package com.yy.only.guide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public final class GuideMessageHandler extends Handler {
	private Context context;

	public GuideMessageHandler(Context context) {
		this.context = context;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		Bundle extras = message.getData();
		String title = extras.getString("title");
		String content = extras.getString("content");
		String packageName = extras.getString("packageName");

		if (message.what == 258) {

			boolean alreadyShown = false;

			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the topmost task is requested; a null or empty result counts as the package not
			// being in front.
			List<ActivityManager.RunningTaskInfo> runningActivity = am.getRunningTasks(1);
			if (runningActivity != null && !runningActivity.isEmpty()) {
				if (runningActivity.get(0).topActivity.getPackageName()
						.equals(packageName)) {
					SafetyStewardGuideController.showMaskGuide(context,
							title, content);
					alreadyShown = true;
				}
			}

			if (!alreadyShown) {
				Message newMessage = SafetyStewardGuideController
						.buildDelayedMaskMessage(title, content, packageName);
				SafetyStewardGuideController.handler.sendMessageDelayed(
						newMessage, 500);
			}

		} else if (message.what == 259) {
			SafetyStewardGuideController
					.showMaskGuide(context, title, content);
		}
	}

	/**
	 * Replaces the Context used both for the system service lookup and for showMaskGuide.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
