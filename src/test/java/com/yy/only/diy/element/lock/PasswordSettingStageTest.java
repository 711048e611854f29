package com.yy.only.diy.element.lock;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.yy.only.StageFixture;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.LockMaskElement;
import com.yy.only.diy.Stage;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Setting the password on a Stage in state 2 (as PasswordSettingActivity builds it, with its lock mask) for
 * each lock that takes one: enter, confirm, and a mismatch that starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingStageTest {
    private Activity activity;
    private LockElement lock;
    private String first;
    private String set;

    // the steps PasswordSettingActivity takes on each input
    private final LockElementEventListener steps = password -> {
        // A first entry is kept in first and the lock is switched to confirm; the confirm_password
        // toast is what the test sees at this step.
        if (lock.getLockState() == LockElement.LOCK_STATE_FIRST_SET_PASSWORD) {
            first = password;
            lock.willConfirmPassword();
            lock.resetPasswordView();
            lock.setLockState(LockElement.LOCK_STATE_CONFIRM_PASSWORD);
        } else if (!password.equals(first)) {
            // A second entry that differs sends the lock back to first entry, so the next input
            // starts a new round instead of being compared again.
            lock.didConfirmPasswordFailure();
            lock.resetPasswordView();
            lock.setLockState(LockElement.LOCK_STATE_FIRST_SET_PASSWORD);
        } else {
            // set is written only on a matching confirmation, which is how a mismatch is shown to
            // set nothing.
            lock.didConfirmPasswordSuccess();
            lock.didSetPassword();
            set = password;
        }
    };

    private void showLock(int type) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Stage stage = StageFixture.show(activity, Stage.STATE_SET_PASSWORD,
                StageFixture.model(StageFixture.widgets()[0], StageFixture.lock(type)));
        // The lock mask is added as PasswordSettingActivity does, so the lock is tested with the
        // mask over it.
        stage.addElement(new LockMaskElement(activity));
        lock = (LockElement) stage.getLockElement();
        // A Stage shown in STATE_SET_PASSWORD starts its lock in first entry; the listener's steps
        // rely on that.
        assertEquals(LockElement.LOCK_STATE_FIRST_SET_PASSWORD, lock.getLockState());
        lock.setLockElementEventListener(steps);
    }

    private void enterConfirmAndMismatch(Runnable code, Runnable other) {
        code.run();
        assertEquals(activity.getString(R.string.confirm_password), ShadowToast.getTextOfLatestToast());
        assertEquals(LockElement.LOCK_STATE_CONFIRM_PASSWORD, lock.getLockState());
        other.run();
        assertEquals(activity.getString(R.string.confirm_password_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(LockElement.LOCK_STATE_FIRST_SET_PASSWORD, lock.getLockState());
        assertNull(set);
        // After a mismatch, two more entries are needed: the first starts a new round and
        // overwrites first, the second confirms it.
        code.run();
        code.run();
        assertEquals(activity.getString(R.string.setting_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals(first, set);
    }

    @Test
    public void patternLock() throws Exception {
        showLock(ElementType.PATTERN_LOCK);
        PatternLockView view = ((PatternLockElement) lock).getLockView();
        int size = view.getWidth();
        Rect window = StageFixture.bounds(view);
        // 0.17 and 0.83 of the width fall on the outer item centres. For a 300 px view the centres
        // are 51 and 249, which are 0.17 and 0.83 of 300. So the first drag runs along the top row
        // (dots 0, 1, 2) and the second runs down the left column.
        float near = size * 0.17f, far = size * 0.83f;
        enterConfirmAndMismatch(
                () -> StageFixture.drag(activity, window.left + near, window.top + near, window.left + far, window.top + near),
                () -> StageFixture.drag(activity, window.left + near, window.top + near, window.left + near, window.top + far));
        assertEquals("012", set);
    }

    @Test
    public void textPasswordLock() throws Exception {
        showLock(ElementType.TEXT_PASSWORD_LOCK);
        TextPasswordLockView view = ((TextPasswordLockElement) lock).getLockLayout().getPasswordLockView();
        enterConfirmAndMismatch(() -> {
            // Key i enters digit i, so these taps give "7701". The mismatch differs only in its
            // last key.
            for (int key : new int[] {7, 7, 0, 1}) {
                StageFixture.tap(activity, view, view.getItemBounds(key));
            }
        }, () -> {
            for (int key : new int[] {7, 7, 0, 2}) {
                StageFixture.tap(activity, view, view.getItemBounds(key));
            }
        });
        assertEquals("7701", set);
    }

    @Test
    public void imagePasswordLock() throws Exception {
        showLock(ElementType.IMAGE_PASSWORD_LOCK);
        ImagePasswordLockView view = ((ImagePasswordLockElement) lock).getLockLayout().getPasswordLockView();
        Runnable code = () -> {
            // The value is the tapped children's indices: 5, 6, 7, 8 give "5678". The mismatch
            // taps child 0 four times.
            for (int item : new int[] {5, 6, 7, 8}) {
                View image = view.getChildAt(item);
                StageFixture.tap(activity, image, new Rect(0, 0, image.getWidth(), image.getHeight()));
            }
        };
        enterConfirmAndMismatch(code, () -> {
            for (int i = 0; i < 4; i++) {
                View image = view.getChildAt(0);
                StageFixture.tap(activity, image, new Rect(0, 0, image.getWidth(), image.getHeight()));
            }
        });
        assertEquals("5678", set);
    }
}
