/*
 * Fallback screen shown during the lock-screen flow: it finishes at once unless LockScreenManager
 * reports a locked state, otherwise it shows failure tips with feedback and settings entries. A
 * task posted one second later shows the lock-screen views, and tipsScheduled keeps that task from
 * being posted twice. The activity registers a receiver for a finish broadcast and hands itself to
 * LockScreenManager, and hideContent hides the content and then finishes through a short delayed
 * task.
 */
package com.yy.only.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.yy.only.common.OnlyApplication;
import com.yy.only.report.EventReporter;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.LockScreenManager;

public class LockScreenActivity extends BasicActivity {
    /**
     * Set in onPause and cleared in onResume.
     */
    boolean isPaused = false;

    private Handler handler = new Handler();
    /**
     * Guards the one-second task from being posted more than once; resetTipsScheduled clears it.
     */
    boolean tipsScheduled = false;

    private View container;

    private BroadcastReceiver finishReceiver;

    View failTipsView;
    View reportView;
    View feedbackView;
    private boolean isShowingFailTips;
    boolean isLockScreenShown = false;

    static void reportFloatingWindowFail() {
        LockScreenManager.getInstance().notifyEvent("FLOATING_WINDOW_FAIL");
    }

    /**
     * Clears the scheduling flag and always returns false, whatever the state.
     */
    static boolean resetTipsScheduled(LockScreenActivity activity) {
        activity.tipsScheduled = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("com.yy.only.LockScreen", "LockScreenActivity.onCreate");

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);

        // Returning here skips the receiver registration, which is why onDestroy checks
        // finishReceiver for null.
        if (!LockScreenManager.getInstance().isLocked()) {
            Log.v("com.yy.only.LockScreen", "LockScreenActivity.onCreate out of lock screen flow");
            finish();
            return;
        }

        // Shows above the keyguard and dismisses it only when the lock function is enabled.
        if (OnlyApplication.getInstance().isLockFunEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        setContentView(R.layout.lock_screen_fail);

        failTipsView = findViewById(R.id.lock_screen_fail_tips);
        reportView = findViewById(R.id.lock_screen_report);
        feedbackView = findViewById(R.id.lock_screen_feedback);
        container = findViewById(R.id.container);

        feedbackView.setOnClickListener(new FloatExceptionFeedbackClickListener(this));
        reportView.setOnClickListener(new FloatExceptionSettingsClickListener(this));

        isShowingFailTips = true;

        isLockScreenShown = true;
        if (!tipsScheduled) {
            tipsScheduled = true;
            handler.postDelayed(new ShowLockScreenViewsTask(this), 1000);
        }

        EventReporter.reportLaunchOnce("run_by_lockscreen");

        finishReceiver = new FinishOnReceiveReceiver(this, (byte) 0);
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
        registerReceiver(finishReceiver, finishFilter);

        LockScreenManager.getInstance().setActivity(this);
    }

    public final void hideContent() {
        // The container goes invisible at once; the finish task runs on the handler afterwards.
        container.setVisibility(View.INVISIBLE);
        // delay 100ms
        handler.postDelayed(new FinishLockScreenTask(this), 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty so the back key cannot dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isShowingFailTips) {
            isShowingFailTips = false;
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early or the receiver was already released.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        Log.v("com.yy.only.LockScreen", "LockScreenActivity.onDestroy");
    }

}
