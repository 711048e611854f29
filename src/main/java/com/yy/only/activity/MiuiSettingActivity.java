/*
 * Walks the user through two setup steps in order: allow the floating window, then allow auto
 * launch, then press start. The floatingAllowed and autoLaunchAllowed flags record progress.
 * updateStepBackgrounds moves the highlighted background to the next step, and scheduleStepHint
 * posts a blink task, after 50 ms, on the first step not yet done. Opening the screen clears the
 * flag that asks for it to be shown, and the back key is ignored.
 */
package com.yy.only.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.MiuiUtils;
import com.yy.only.view.TitleBar;

public class MiuiSettingActivity extends BasicActivity {

	View floatingWindowItem;
	View autoLaunchItem;
	View startButton;

	boolean floatingAllowed = false;
	boolean autoLaunchAllowed = false;

	int attemptCount = 0;

	Handler handler;

	static int resetAttemptCount(MiuiSettingActivity activity) {
		activity.attemptCount = 0;
		return 0;
	}

	// point the user at the first step that is not done yet
	static void scheduleStepHint(MiuiSettingActivity activity) {
		// Does nothing once both steps are allowed.
		if (!activity.autoLaunchAllowed || !activity.floatingAllowed) {
			View target;
			// When the floating window is already allowed, the hint moves to auto launch;
			// otherwise it stays on the first step.
			if (activity.floatingAllowed) {
				target = activity.autoLaunchItem;
			} else {
				target = activity.floatingWindowItem;
			}
			if (target != null) {
				target.postDelayed(new MiuiSettingBlinkTask(activity, target), 50L);
			}
		}
	}

	static boolean markFloatingAllowed(MiuiSettingActivity activity) {
		activity.floatingAllowed = true;
		return true;
	}

	static void updateStepBackgrounds(MiuiSettingActivity activity) {
		// Auto launch is checked first, so when both flags are set the start button is
		// highlighted.
		if (activity.autoLaunchAllowed) {
			activity.autoLaunchItem.setBackgroundResource(R.drawable.miui_setting_bg);
			activity.startButton.setBackgroundResource(R.drawable.miui_setting_bg_p);
		} else if (activity.floatingAllowed) {
			activity.floatingWindowItem.setBackgroundResource(R.drawable.miui_setting_bg);
			activity.autoLaunchItem.setBackgroundResource(R.drawable.miui_setting_bg_p);
		}
	}

	static boolean markAutoLaunchAllowed(MiuiSettingActivity activity) {
		activity.autoLaunchAllowed = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The show-setting preference is cleared as soon as the screen opens, even if the user
		// never finishes the steps.
		PreferenceHelper.putBoolean(
				"PREFERENCE_SHOW_MIUI_SETTING",
				false);
		setContentView(R.layout.miui_setting_activity);
		TitleBar.setTitle(this, getString(R.string.miui_setting_title));
		floatingWindowItem = findViewById(R.id.ms_allow_floating_window);
		floatingWindowItem
				.setOnClickListener(new MiuiSettingFloatingWindowListener(this));
		TextView miuiStepTwo = (TextView) findViewById(R.id.ms_step_two_title);
		// MIUI devices get a different step-two title.
		if (MiuiUtils.isMiui()) {
			miuiStepTwo.setText(R.string.miui_allow_auto_launch_v6);
		}
		autoLaunchItem = findViewById(R.id.ms_allow_auto_launch);
		autoLaunchItem
				.setOnClickListener(new MiuiSettingAutoLaunchListener(this));
		startButton = findViewById(R.id.ms_start);
		startButton.setOnClickListener(new MiuiSettingNextListener(this));

	}

	/**
	 * Back is swallowed, so the user must leave through the start button.
	 */
	@Override
	public void onBackPressed() {

	}
}
