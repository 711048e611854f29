package com.yy.only.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.Waits;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.OptionalClickableComponentView;
import com.yy.only.view.RedDotTextView;
import com.yy.only.view.RoundCornerButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.yy.only.activity.LockSettingTest.broadcasts;
import static com.yy.only.activity.LockSettingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 本机装有 OPPO 的安全中心：黑名单中它的两步（自启动、内存加速保护），加上通知使用权 */
@RunWith(RobolectricTestRunner.class)
public class SafetyGuideTest {

    @Before
    public void oppoDevice() {
        // Installs the security app that the blacklist has an entry for.
        CloseOtherLockTest.install("com.oppo.safe", "Security Center");
        // The blacklist loads asynchronously, so wait until its entity exists.
        SafetyStewardGuideController.initBlackListIfNeeded();
        Waits.until(() -> SafetyStewardGuideController.getBlackListEntity() != null);
    }

    private static boolean redDot(View item) {
        return ((RedDotTextView) item.findViewById(R.id.title_of_item)).showRedDot;
    }

    @Test
    public void guardSettingsListTheStepsAndOpenTheirGuides() {
        LockScreenGuardSetActivity activity = Robolectric.buildActivity(LockScreenGuardSetActivity.class).setup().get();
        ViewGroup items = (ViewGroup) activity.findViewById(R.id.option_container);
        // Three items: the two blacklist steps plus notification access.
        assertEquals(3, items.getChildCount());
        assertEquals("Allow auto start", ((TextView) items.getChildAt(0).findViewById(R.id.title_of_item)).getText());
        // Every step starts with a red dot until it is opened once.
        assertTrue(redDot(items.getChildAt(0)) && redDot(items.getChildAt(1)) && redDot(items.getChildAt(2)));

        items.getChildAt(0).performClick();
        assertFalse(redDot(items.getChildAt(0)));
        // The step's done flag is keyed by the package name followed by the step number, 1 for the
        // first step.
        assertTrue(PreferenceHelper.getBoolean("com.oppo.safe1", false));
        // The MaskActivity guide comes first, then the implicit startup manager action.
        assertEquals(Arrays.asList(MaskActivity.class.getName(), "android.intent.action.startup_manager"), started());

        items.getChildAt(1).performClick(); // 内存加速保护：稍后在安全应用之上显示说明
        // The second step's explanation is shown after a delay, so idle 1.5 s before draining.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(MaskActivity.class.getName()), started());

        items.getChildAt(2).performClick();
        assertTrue(PreferenceHelper.getBoolean("KEY_OF_NOTIFICATION_SET_STATUS", false));
        assertTrue(started().contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));

        // A new instance reads the saved flags, so no dot comes back.
        ViewGroup again = (ViewGroup) Robolectric.buildActivity(LockScreenGuardSetActivity.class).setup().get()
                .findViewById(R.id.option_container);
        assertFalse(redDot(again.getChildAt(0)) || redDot(again.getChildAt(1)) || redDot(again.getChildAt(2)));

        activity.findViewById(R.id.feed_back).performClick();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback opens with spinner index 3, and the guard screen finishes.
        assertEquals(3, feedback.getIntExtra("KEY_OF_SPINNER_INDEX", 0));
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view) {
        // The steps are driven by a raw down and up pair at (10, 10), 50 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private GraduallySetupActivity openSetup() {
        // Scene type 100 matches the one the main screen's banner sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraduallySetupActivity.class)
                .putExtra("KEY_OF_SCENE_TYPE", 100).putExtra("KEY_OF_NEED_NOTIFY", 257);
        return Robolectric.buildActivity(GraduallySetupActivity.class, intent).setup().get();
    }

    @Test
    public void stepByStepSetupLetsTheWaitingApplyContinue() {
        GraduallySetupActivity activity = openSetup();
        assertEquals("Security Center", ((TextView) activity.findViewById(R.id.title)).getText());
        ViewGroup steps = (ViewGroup) activity.findViewById(R.id.container);
        assertEquals(3, steps.getChildCount()); // 两步加通知使用权
        tap(steps.getChildAt(0));
        assertTrue(PreferenceHelper.getBoolean("com.oppo.safe1", false));
        // Drains what the first step started, so it does not reach later checks.
        started();

        // 未全部完成：“完成”与返回都先问
        activity.findViewById(R.id.set_over).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative choice closes the dialog and keeps the setup open.
        dialog.findViewById(R.id.negative_text).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // On the dialog raised by back, the positive choice finishes the setup and broadcasts the
        // continue action.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_text).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(broadcasts().contains("ACTION_LOCK_SCREEN_CONTINUE"));
    }

    @Test
    public void allStepsDoneFinishesAndContinues() {
        GraduallySetupActivity activity = openSetup();
        ViewGroup steps = (ViewGroup) activity.findViewById(R.id.container);
        for (int i = 0; i < steps.getChildCount(); i++) {
            assertTrue(steps.getChildAt(i) instanceof RoundCornerButton);
            tap(steps.getChildAt(i));
        }
        // Lets the delayed guide of the second step run. With all steps done, the finish button
        // closes without asking.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.set_over).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(broadcasts().contains("ACTION_LOCK_SCREEN_CONTINUE"));
    }
}
