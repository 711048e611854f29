package com.yy.only.diy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.yy.only.StageFixture;
import com.yy.only.activity.HelpActivity;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.LengthModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.StickyElementModel;
import com.yy.only.utils.BitmapTextStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DIY edit API. A Stage in the edit state, with the Stage.Listener a DIY editor hands in, moves, rotates
 * and scales an element by touch through ElementViewContainer; its buttons work; save returns the changed model.
 */
@RunWith(RobolectricTestRunner.class)
public class StageEditTest {
    private Activity activity;
    private Stage stage;
    private Element selected;
    private final List<String> calls = new ArrayList<>();
    /**
     * Value the editor returns from onInterceptTouchEvent; true makes the editor take the whole
     * gesture.
     */
    private boolean intercept;

    // the part of a DIY editor the stage talks to: a click selects, the removal button removes
    private final Stage.Listener editor = new Stage.Listener() {
        public void onExitRotateOnElement(Element element) { }
        public void onEnterRotateOnElement(Element element) { }
        public void onRemoveElement(Element element) {
            stage.removeElement(element);
        }
        public void onCaptureElement(Element element) { }
        public void onClickElement(Element element) {
            calls.add("click");
            if (element != null) {
                selected = element;
                element.setSelected(true);
            }
        }
        public void onElementRemoved(Element element) { }
        public void onLongPressElement(Element element) {
            calls.add("long press");
        }
        // False keeps touches in the stage's own move, rotate and scale handling.
        public boolean shouldForwardTouchEventToElement(Element element) {
            return false;
        }
        public boolean canCaptureElement(Element element) {
            // Only selectable elements can be captured; a null element never is.
            return element != null && element.isSelectable();
        }
        public void didPerformMoveActionOnElement(Element element) { }
        public Element getSelectedElement() {
            return selected;
        }
        public boolean onInterceptTouchEvent(Element element, float x, float y) {
            return intercept;
        }
        public void onScrollStopped() { }
        public boolean ignoreTouchEventOnElement(Element element) {
            return false;
        }
        public void onBackgroundChanged() { }
    };

    // a stage in the edit state with the background, the sticker and more; the sticker selected by a tap
    private Element edit(ElementModel stickerModel, ElementModel... more) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The array has three slots, and copyOf keeps 2 + more.length of them. With no extra model
        // the null slot is cut off; only the first extra model is ever used.
        ElementModel[] models = {StageFixture.widgets()[0], stickerModel, more.length > 0 ? more[0] : null};
        stage = StageFixture.show(activity, Stage.STATE_EDIT, StageFixture.model(Arrays.copyOf(models, 2 + more.length)));
        stage.setListener(editor);
        Element sticker = stage.getElements().get(1);
        Rect bounds = StageFixture.bounds(sticker.getElementView());
        // A tap at the sticker's centre goes through onClickElement, which selects it.
        StageFixture.tap(activity, bounds.centerX(), bounds.centerY());
        assertTrue(selected == sticker && sticker.getElementView().isSelected());
        // Cleared so each test sees only the calls its own gestures make.
        calls.clear();
        return sticker;
    }

    @Test
    public void dragMovesTheHandleRotatesAndScalesAndSaveKeepsIt() throws Exception {
        ElementModel centred = StageFixture.widgets()[1];
        centred.setOffsetY(new LengthModel(1, 1)); // room to move it around
        StickyElement sticker = (StickyElement) edit(centred);
        ElementView view = sticker.getElementView();
        int offsetH = view.getOffsetH(), offsetV = view.getOffsetV();
        Rect bounds = StageFixture.bounds(view);
        // A drag by (30, 40) moves the offsets by exactly 30 and 40.
        StageFixture.drag(activity, bounds.centerX(), bounds.centerY(), bounds.centerX() + 30, bounds.centerY() + 40);
        assertEquals(offsetH + 30, view.getOffsetH());
        assertEquals(offsetV + 40, view.getOffsetV());

        // the handle at the bottom right: turned a quarter further round the centre, half as far again away
        bounds = StageFixture.bounds(view);
        // r is half the width less 6 px, so the press lands on the bottom-right handle. The press
        // is at 45° and r·1.41 from the centre; the release is straight below at 1.5 times that
        // distance. That gives a 45° turn and a 48 × 1.5 = 72 px width.
        float cx = bounds.exactCenterX(), cy = bounds.exactCenterY(), r = bounds.width() / 2f - 6;
        StageFixture.drag(activity, cx + r, cy + r, cx, cy + r * 1.41f * 1.5f);
        assertEquals(45, view.getRotation(), 3);
        assertEquals(72, sticker.getWidth(), 4);

        BitmapTextStore store = new BitmapTextStore();
        StageModel saved = (StageModel) stage.save(store, new HashSet<Integer>());
        StickyElementModel model = (StickyElementModel) saved.getElementModels().get(1);
        // The saved X offset in pixels equals the view's horizontal offset after the drag.
        assertEquals(offsetH + 30, model.getOffsetX().getPx(), 0);
        assertEquals(view.getRotation(), model.getRotation(), 0);
        // The sticky width is stored relative to the stage, so it is read back with the stage
        // width.
        assertEquals(sticker.getWidth(), model.getStickyWidth(stage.getWidth()), 1);
        assertEquals(store.getAllImagePaths(), saved.getImagePaths());
        assertEquals(2, saved.getImagePaths().size()); // background, sticker
        assertTrue(saved.getImagePaths().contains(model.getImagePath()) && saved.getImagePaths().contains("Bkg/bkg"));
    }

    @Test
    public void removalAndHelpButtons() throws Exception {
        Element sticker = edit(StageFixture.widgets()[1], StageFixture.lock(ElementType.PATTERN_LOCK));
        Rect bounds = StageFixture.bounds(sticker.getElementView());
        // A tap near the selected sticker's top-left corner hits the removal button, which calls
        // onRemoveElement.
        StageFixture.tap(activity, bounds.left + 4, bounds.top + 4);
        assertFalse(stage.getElements().contains(sticker));

        Rect lock = StageFixture.bounds(stage.getLockElement().getElementView());
        // The lock's top-right corner is its help button, which opens HelpActivity with help index
        // 4.
        StageFixture.tap(activity, lock.right - 4, lock.top + 4);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(4, help.getIntExtra("KEY_HELP_INDEX_ID", -1));
    }

    @Test
    public void slowDragMovesByItsFractionsAndHoldingIsALongPressOnly() throws Exception {
        ElementModel centred = StageFixture.widgets()[1];
        centred.setOffsetY(new LengthModel(1, 1));
        ElementView view = edit(centred).getElementView();
        int offsetH = view.getOffsetH(), offsetV = view.getOffsetV();
        Rect bounds = StageFixture.bounds(view);
        float x = bounds.centerX(), y = bounds.centerY();
        // past the slop, then half a pixel a move
        StageFixture.drag(activity, x, y, x + 10, y + 10, x + 12.5f, y + 12.5f, x + 15, y + 15);
        // Moves of 2.5 px after passing the slop add up to 15, so fractions are kept and not
        // truncated at each step.
        assertEquals(offsetH + 15, view.getOffsetH());
        assertEquals(offsetV + 15, view.getOffsetV());

        bounds = StageFixture.bounds(view);
        StageFixture.pointers(activity, MotionEvent.ACTION_DOWN, 0, bounds.centerX(), bounds.centerY());
        // One second held without moving gives a long press and no click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StageFixture.pointers(activity, MotionEvent.ACTION_UP, 0, bounds.centerX(), bounds.centerY());
        assertEquals(Arrays.asList("long press"), calls);
    }

    @Test
    public void secondFingerOfAGestureTheEditorTookIsIgnored() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        stage = StageFixture.show(activity, Stage.STATE_EDIT, StageFixture.model(StageFixture.widgets()[0]));
        stage.setListener(editor);
        intercept = true;
        // Pointer index 1, shifted into the action's pointer index bits.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        StageFixture.pointers(activity, MotionEvent.ACTION_DOWN, 0, 100, 100);
        StageFixture.pointers(activity, MotionEvent.ACTION_POINTER_DOWN | second, 0, 100, 100, 150, 150);
        StageFixture.pointers(activity, MotionEvent.ACTION_POINTER_UP | second, 0, 100, 100, 150, 150);
        StageFixture.pointers(activity, MotionEvent.ACTION_UP, 0, 100, 100);
        // Neither click nor long press may fire once the editor has intercepted the gesture.
        assertTrue(calls.isEmpty());
    }
}
