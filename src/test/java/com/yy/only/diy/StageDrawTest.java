package com.yy.only.diy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.StageFixture;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.utils.BitmapTextStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A Stage in the lock state draws a theme from its StageModel and images. */
@RunWith(RobolectricTestRunner.class)
public class StageDrawTest {

    @Test
    public void lockStateDrawsEveryElementOnScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ElementModel> models = new ArrayList<>(Arrays.asList(StageFixture.widgets()));
        models.add(StageFixture.lock(ElementType.PATTERN_LOCK));
        // STATE_APPLY draws the theme as on the lock screen.
        Stage stage = StageFixture.show(activity, Stage.STATE_APPLY, StageFixture.model(models.toArray(new ElementModel[0])));

        List<Integer> types = new ArrayList<>();
        Rect screen = StageFixture.bounds(stage.getStageView());
        for (Element element : stage.getElements()) {
            types.add(element.getElementType());
            Rect bounds = StageFixture.bounds(element.getElementView());
            // Each view must be non-empty and at least overlap the screen.
            assertTrue(element.getElementType() + " at " + bounds, !bounds.isEmpty() && Rect.intersects(screen, bounds));
        }
        // z-order: background, the normal elements in their order, the lock, the LoL head
        assertEquals(Arrays.asList(8, 16, 2, 129, 128, 130, 131, 133, 32, 134), types);
        // The lock must lie wholly inside the screen, not just overlap it.
        assertTrue(screen.contains(StageFixture.bounds(stage.getLockElement().getElementView())));

        // each element holds the theme's image it was restored with (what the app warms its cache with)
        HashMap<String, Bitmap> images = new HashMap<>();
        for (Element element : stage.getElements()) {
            // This relies on each element's id equalling its index in the model list.
            element.warmup(models.get(element.getElementId()), images);
        }
        for (String path : Arrays.asList("Bkg/bkg", "ShapedImage/sticker", "ShapedImage/battery", "ShapedImage/lol",
                "ShapedImage/item")) {
            // Every fixture image is restored at 48 px wide.
            assertEquals(path, 48, images.get(path).getWidth());
        }
        // Element 1's view is 58 wide, although its image is 48.
        assertEquals(58, stage.getElements().get(1).getElementView().getWidth());
        assertEquals("Ghoul", text(stage.getElements().get(2).getElementView()));
    }

    @Test
    public void verticalTextKeepsEveryLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Stage stage = StageFixture.show(activity, Stage.STATE_APPLY, StageFixture.model(StageFixture.widgets()));
        TextElement element = (TextElement) stage.getElements().get(2);
        element.setText("ab\nc\nd");
        element.setTextOrientationVertical(true);
        // Each line becomes a column, so "ab\nc\nd" reads row by row as "acd\nb" and no character
        // is dropped.
        assertEquals("acd\nb", text(element.getElementView()));
    }

    @Test
    public void shimmerOfTheSlideAndTextPasswordLocksKeepsItsIndex() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextSlideLockElementModel slide = (TextSlideLockElementModel) StageFixture.lock(ElementType.SLIDE_LOCK);
        slide.setShimmerImagePath("ShapedImage/item");
        slide.setShimmerResourceIndex(3);
        Stage stage = StageFixture.show(activity, Stage.STATE_APPLY, StageFixture.model(slide));
        // save returns the model with the shimmer index it was restored with, here 3.
        assertEquals(3, ((TextSlideLockElementModel) stage.getLockElement().save(new BitmapTextStore(),
                new HashSet<Integer>())).getShimmerResourceIndex());

        TextPasswordLockElementModel keys = (TextPasswordLockElementModel) StageFixture.lock(ElementType.TEXT_PASSWORD_LOCK);
        keys.setShimmerImagePath("ShapedImage/item");
        keys.setShimmerResourceIndex(2);
        stage = StageFixture.show(activity, Stage.STATE_APPLY, StageFixture.model(keys));
        assertEquals(2, ((TextPasswordLockElementModel) stage.getLockElement().save(new BitmapTextStore(),
                new HashSet<Integer>())).getShimmerResourceIndex());
    }

    /**
     * Depth-first search returning the first visible TextView's text, or null if there is none.
     * Hidden TextViews are skipped, but a hidden ViewGroup is still searched.
     */
    static String text(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
