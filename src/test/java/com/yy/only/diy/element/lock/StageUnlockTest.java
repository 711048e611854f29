package com.yy.only.diy.element.lock;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.StageFixture;
import com.yy.only.Waits;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.tokyoghoul3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Unlocking a Stage in the lock state (as LockScreenController builds it) with each lock type: the user's
 * touches reach LockElementEventListener.onInputPasswordComplete with the value the controller compares with the
 * theme's password; on a wrong one the controller calls didVerifyPasswordFailure and resetPasswordView.
 */
@RunWith(RobolectricTestRunner.class)
public class StageUnlockTest {
    private Activity activity;
    private LockElement lock;
    private final List<String> inputs = new ArrayList<>();

    private void showLock(int type) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackgroundElementModel background = new BackgroundElementModel();
        background.setImagePath("Bkg/bkg");
        Stage stage = StageFixture.show(activity, Stage.STATE_APPLY,
                StageFixture.model(background, StageFixture.lock(type)));
        lock = (LockElement) stage.getLockElement();
        // The lock is put in verify state, as the controller does, so completed inputs are
        // reported to the listener.
        lock.setLockState(LockElement.LOCK_STATE_VERIFY_PASSWORD);
        // Every reported input is kept in order. Asserting the whole list catches a missing
        // callback as well as a repeated one.
        lock.setLockElementEventListener(inputs::add);
    }

    // what LockScreenController does with a wrong password
    private void refuse() {
        lock.didVerifyPasswordFailure();
        lock.resetPasswordView();
    }

    // centre of pattern item i, as PatternLockView lays its 3 x 3 items out
    private float[] patternItem(PatternLockView view, int i) {
        // Example for a 300 px view: padding 3, w = (300 - 12) / 6 = 48, so the centres are 51,
        // 150 and 249. Item i sits in column i % 3 and row i / 3.
        float size = view.getWidth();
        float padding = size * 0.01f;
        float w = (size - padding * 4) / 6f;
        float[] xs = {padding + w, size / 2f, size - w - padding};
        float[] ys = {padding + w, size / 2f, size - w - padding};
        Rect window = StageFixture.bounds(view);
        return new float[] {window.left + xs[i % 3], window.top + ys[i / 3]};
    }

    @Test
    public void patternGivesTheDotsInOrderAndShakesWhenWrong() throws Exception {
        showLock(ElementType.PATTERN_LOCK);
        PatternLockView view = ((PatternLockElement) lock).getLockView();
        // the lock measures narrower than its element, which centres it on the screen
        Rect bounds = StageFixture.bounds(view);
        // The left margin must equal the right margin, within 2 px.
        assertEquals(bounds.left, activity.getWindow().getDecorView().getWidth() - bounds.right, 2f);
        float[] a = patternItem(view, 0), b = patternItem(view, 4), c = patternItem(view, 8);
        StageFixture.drag(activity, a[0], a[1], b[0], b[1], c[0], c[1]);
        assertEquals(Arrays.asList("048"), inputs);

        ShadowChoreographer.setPaused(true); // a frame each time the clock moves: see the shake in its course
        refuse();
        // The clock moves 16 ms and then 100 ms. At 116 ms the shake must be under way, so
        // translationX is not 0.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotEquals(0f, lock.getElementView().getTranslationX());

        // a single dot is no pattern; after the reset a new one is taken, the dots between two corners included
        StageFixture.drag(activity, a[0], a[1], a[0] + 1, a[1]);
        a = patternItem(view, 2);
        c = patternItem(view, 6);
        // A drag from corner 2 to corner 6 crosses item 4, so the value is "246".
        StageFixture.drag(activity, a[0], a[1], c[0], c[1]);
        assertEquals(Arrays.asList("048", "246"), inputs);
    }

    @Test
    public void textPasswordGivesFourKeysAndToastsWhenWrong() throws Exception {
        showLock(ElementType.TEXT_PASSWORD_LOCK);
        TextPasswordLockView view = ((TextPasswordLockElement) lock).getLockLayout().getPasswordLockView();
        // a new keypad's label of key i is the digit key i enters
        assertArrayEquals(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"},
                new TextPasswordLockView(activity).getTexts());
        // Labels match key indices, so keys 1, 0, 4, 4 give "1044".
        for (int key : new int[] {1, 0, 4, 4}) {
            StageFixture.tap(activity, view, view.getItemBounds(key));
        }
        assertEquals(Arrays.asList("1044"), inputs);

        refuse();
        // A refusal on the text lock shows password_error, and the keypad then takes a new entry.
        assertEquals(activity.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        for (int key : new int[] {2, 5, 8, 9}) {
            StageFixture.tap(activity, view, view.getItemBounds(key));
        }
        assertEquals(Arrays.asList("1044", "2589"), inputs);
    }

    @Test
    public void imagePasswordGivesFourImages() throws Exception {
        showLock(ElementType.IMAGE_PASSWORD_LOCK);
        ImagePasswordLockView view = ((ImagePasswordLockElement) lock).getLockLayout().getPasswordLockView();
        // Repeated children are taken in order, so 3, 1, 4, 1 give "3141".
        for (int item : new int[] {3, 1, 4, 1}) {
            View image = view.getChildAt(item);
            StageFixture.tap(activity, image, new Rect(0, 0, image.getWidth(), image.getHeight()));
        }
        assertEquals(Arrays.asList("3141"), inputs);
    }

    @Test
    public void textSlideUnlocksPastHalfItsWidth() throws Exception {
        showLock(ElementType.SLIDE_LOCK);
        Rect slide = StageFixture.bounds(lock.getElementView());
        // A 20 px drag stays short of half the slide's width. After 300 ms for it to settle back,
        // nothing has been reported.
        StageFixture.drag(activity, slide.left + 40, slide.centerY(), slide.left + 60, slide.centerY());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(inputs.isEmpty());

        // Ending 20 px before the right edge passes half the width. The slide reports an empty
        // string.
        StageFixture.drag(activity, slide.left + 40, slide.centerY(), slide.right - 20, slide.centerY());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(""), inputs);
    }

    @Test
    public void freeSlideUnlocksPastHalfTheScreen() throws Exception {
        showLock(ElementType.FREE_LOCK);
        Rect screen = StageFixture.bounds(lock.getElementView());
        // This drag ends at 0.4 of the width from x = 20, which is not past half, so nothing is
        // reported.
        StageFixture.drag(activity, 20, screen.centerY(), screen.width() * 0.4f, screen.centerY());
        assertTrue(inputs.isEmpty());
        // The whole distance counts: 0.45 across and 0.3 down make about 0.54 of the width, past
        // half, though neither part alone is.
        StageFixture.drag(activity, 20, screen.centerY(), 20 + screen.width() * 0.45f, screen.centerY() + screen.width() * 0.3f);
        assertEquals(Arrays.asList(""), inputs);
    }

    @Test
    public void dragUnlocksWhenTheSourceIsDraggedAwayAndSpringsBackOtherwise() throws Exception {
        showLock(ElementType.DRAG_LOCK);
        Rect source = StageFixture.bounds(lock.getElementView());
        // The source's offset is recorded so the tests can check that it springs back to exactly
        // this value.
        int offsetV = lock.getElementView().getOffsetV();
        StageFixture.drag(activity, source.centerX(), source.centerY(), source.centerX(), source.centerY() - 20);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(inputs.isEmpty());
        assertEquals(offsetV, lock.getElementView().getOffsetV());

        // A drag of 1.2 times the source's width moves it clear of where it started. A 20 px drag
        // does not.
        float distance = source.width() * 1.2f;
        StageFixture.drag(activity, source.centerX(), source.centerY(), source.centerX(), source.centerY() - distance);
        assertEquals(Arrays.asList("DragLock"), inputs);

        // dragged as far with one finger, which lifts while a second one is down: it springs back, no unlock
        lock.resetPasswordView();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        float x = source.centerX(), y = source.centerY(), far = y - distance;
        // Pointer index 1 goes in the action's index bits, so this marks the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        StageFixture.pointers(activity, MotionEvent.ACTION_DOWN, 0, x, y);
        StageFixture.pointers(activity, MotionEvent.ACTION_MOVE, 0, x, far);
        StageFixture.pointers(activity, MotionEvent.ACTION_POINTER_DOWN | second, 0, x, far, x + 50, y);
        // ACTION_POINTER_UP with no index bits lifts pointer 0, the finger that did the drag.
        StageFixture.pointers(activity, MotionEvent.ACTION_POINTER_UP, 0, x, far, x + 50, y);
        StageFixture.pointers(activity, MotionEvent.ACTION_UP, 1, x + 50, y);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Still one entry: this gesture gave no second unlock.
        assertEquals(Arrays.asList("DragLock"), inputs);
        assertEquals(offsetV, lock.getElementView().getOffsetV());
    }

    /**
     * A java.util.Timer built without a name runs on a thread named "Timer-" plus a number. Only
     * live ones are counted.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void patternLockEndsItsTimerWhenTakenOffTheScreenAndClearsWithItWhenBack() throws Exception {
        Set<Thread> before = timerThreads();
        showLock(ElementType.PATTERN_LOCK);
        Set<Thread> started = timerThreads();
        // Removing the threads that existed before leaves only those this lock started. Exactly
        // one must remain.
        started.removeAll(before);
        assertEquals(1, started.size());
        // Swapping the content view takes the stage off the screen, and its timer thread must then
        // end within 5 s.
        activity.setContentView(new View(activity));
        Thread timer = started.iterator().next();
        Waits.until(() -> !timer.isAlive(), 5000);

        // back on the screen, a wrong pattern marked for a while is cleared after it
        activity.setContentView(lock.getStage().getStageView());
        PatternLockView view = ((PatternLockElement) lock).getLockView();
        float[] a = patternItem(view, 0), c = patternItem(view, 2);
        StageFixture.drag(activity, a[0], a[1], c[0], c[1]);
        assertEquals(Arrays.asList("012"), inputs);
        // While marked, the view is operating. It must stop by itself, with no further touch.
        view.markError(200);
        assertTrue(view.isOperating());
        Waits.until(() -> !view.isOperating(), 5000);
    }
}
