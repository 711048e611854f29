/*
 * Places a draggable image badge on the stage, opens an achievement popup on some taps in apply
 * mode, and saves its image with the layout. The element owns a LoLView that stretches the image
 * over its own bounds. resizeContent sizes that view to 30% of the stage width whenever the image
 * changes or the element attaches to a stage. Touch handling keeps per-gesture state in fields
 * that ACTION_DOWN sets and later events read. It moves the element by rewriting its
 * center-relative offsets, clamped to mRestrictBounds.
 */
package com.yy.only.diy.element.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.ElementView;
import com.yy.only.diy.ElementViewContainer.TouchEventHandler;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.LolPluginElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.LolAchievementPopupWindow;

import java.util.Map;
import java.util.Set;

public class LoLPluginElement extends Element implements TouchEventHandler {
    /**
     * Image drawn by LoLView and written out by save; setDefaultImage replaces it and resizes the
     * view.
     */
    Bitmap mImage;

    private Path mPath;

    private RectF mPathBounds = new RectF();

    /**
     * Indices returned by addConfigButton; the enable and disable methods below pass them back to
     * toggle those buttons.
     */
    private int mPlayerNameConfigIndex = -1;
    private int mPlayerLogoConfigIndex = -1;

    /**
     * Gesture state: mDragStart is true only while a drag that began inside the element is active,
     * and it is also what onInterceptTouchEvent and isOperating return.
     */
    private boolean mDragStart = false;
    private boolean mDidMoveElement = false;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Touch position and element offsets captured on ACTION_DOWN; each move applies the finger's
     * total travel since then to these offsets.
     */
    private float mInitialX = 0;
    private float mInitialY = 0;
    private float mInitialOffsetH = 0;
    private float mInitialOffsetV = 0;
    /**
     * Area the element's center must stay within; stays null until restrictInBounds runs or the
     * first drag defaults it to the whole stage.
     */
    private Rect mRestrictBounds;
    /**
     * Flips on every tap that does not move the element, so the popup shows only on every other
     * such tap.
     */
    private boolean isNeedShowPopupWindow = true;
    /**
     * Reused on every move event instead of allocating a new Rect.
     */
    private Rect mTmpBounds = new Rect();

    public LoLPluginElement(Context context) {
        super(context, ElementType.LOL_PLUGIN);
        mContentView = new LoLView(this, context);
        setContentView(mContentView);

        mPlayerNameConfigIndex = addConfigButton(R.drawable.lol_edit,
                Gravity.RIGHT | Gravity.TOP);
        mPlayerLogoConfigIndex = addConfigButton(R.drawable.lol_head,
                Gravity.RIGHT | Gravity.BOTTOM);
        // Runs before the element is on a stage, so resizeContent returns early here;
        // onAttachStage sizes the view later.
        setDefaultImage(BitmapFactory.decodeResource(getResources(),
                R.drawable.lol_head_2_big));

        setRotatable(false);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);

        setRemovable(true);
        setSelectable(true);
    }

    @Override
    public Model save(BitmapTextStore bitmapWriter, Set<Integer> typefaceIdSet) {
        LolPluginElementModel model = new LolPluginElementModel();

        ViewModelHelper.saveFromView(getElementView(), model, getStage()
                .getWidth(), getStage().getHeight());

        // Save image
        String path = bitmapWriter.putImagePath(mImage,
                StoragePaths.createShapedImageFile(), true);
        // The path comes from the store and is saved so restore can reload the same bitmap.
        model.setImagePath(path);

        baseSave(model);

        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader) {
        LolPluginElementModel m = (LolPluginElementModel) model;

        ViewModelHelper.restoreToView(getElementView(), m, getStage()
                .getWidth(), getStage().getHeight());

        // Restore image
        Bitmap bmp = loader.getBitmap(m.getImagePath());
        // Goes through setDefaultImage so the restored image also resizes the content view.
        setDefaultImage(bmp);

        baseRestore(m);
    }

    private LoLView mContentView;

    static class LoLView extends View {
        final LoLPluginElement element;

        public LoLView(LoLPluginElement element, Context context) {
            super(context);

            this.element = element;
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        private Rect mTmpImageRect = new Rect();
        private Rect mTmpViewRect = new Rect();
        private RectF mTmpBoundsRectF = new RectF();

        @Override
        public void onDraw(Canvas canvas) {
            // With no image the view draws nothing; otherwise the whole bitmap is scaled into the
            // view's full width and height.
            if (element.mImage != null) {
                mTmpImageRect.set(0, 0, element.mImage.getWidth(),
                        element.mImage.getHeight());
                mTmpViewRect.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(element.mImage, mTmpImageRect, mTmpViewRect,
                        null);
            }
        }

    }

    public View getContentView() {
        return mContentView;
    }

    public void setDefaultImage(Bitmap image) {
        mImage = image;
        resizeContent();
        setModified();
    }

    private void resizeContent() {
        // Needs both an image for the aspect ratio and a stage for the width; without either the
        // layout is left as it is.
        if (mImage == null || getStage() == null) {
            return;
        }

        Bitmap bmp = mImage;
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();

        // Example: stage 1080 wide and image 200x250 give width 324 and height 324*250/200 = 405;
        // the multiply comes before the integer divide, so rounding happens only once.
        layoutParams.width = (int) (getStage().getWidth() * 0.3f);
        layoutParams.height = layoutParams.width * bmp.getHeight() / bmp.getWidth();
        mContentView.setLayoutParams(layoutParams);
        mContentView.requestLayout();
        mContentView.invalidate();
    }

    @Override
    protected void onAttachStage(Stage stage) {
        // Applies the size that setDefaultImage could not set while there was no stage.
        resizeContent();
    }

    @Override
    public int getZOrder() {
        return LOL_PLUGIN_ZORDER;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ElementView elementView = getElementView();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            final int pointerIndex = ev.getActionIndex();
            final float x = ev.getX();
            final float y = ev.getY();

            // Remembered so that ACTION_MOVE and ACTION_POINTER_UP follow this same finger.
            mActivePointerId = ev.getPointerId(pointerIndex);

            // Strict hit test against the element view's edges; a touch on or outside an edge
            // clears mDragStart, so the gesture is not intercepted.
            if (!(x > getElementView().getLeft()
                    && x < getElementView().getRight()
                    && y > getElementView().getTop() && y < getElementView()
                    .getBottom())) {
                mDragStart = false;
                break;
            }

            mDragStart = true;
            mDidMoveElement = false;

            mDidMoveElement = false;
            mInitialX = x;
            mInitialY = y;
            mInitialOffsetH = getElementView().getOffsetH();
            mInitialOffsetV = getElementView().getOffsetV();

            break;

        case MotionEvent.ACTION_MOVE:
            // Moves are ignored unless the down event hit the element and the tracked pointer is
            // still present.
            if (!mDragStart || mActivePointerId == MotionEvent.INVALID_POINTER_ID) {
                break;
            }
            int currentPointerIndex = ev.findPointerIndex(mActivePointerId);
            final float curX = ev.getX(currentPointerIndex);
            final float curY = ev.getY(currentPointerIndex);

            if (!mDidMoveElement) {
                float deltaX = curX - mInitialX;
                float deltaY = curY - mInitialY;

                // Squared distance against a 20-pixel radius avoids a square root; once passed,
                // the gesture counts as a drag for the rest of the touch.
                if (deltaX * deltaX + deltaY * deltaY > 20 * 20) {
                    mDidMoveElement = true;
                }
            }

            // Converts the center-relative offset to stage coordinates. Example: stage 1080 wide,
            // start offset 100 and a finger move of 50 give 540+100+50 = 690.
            int offsetH = (int) (getStage().getWidth() / 2 + mInitialOffsetH
                    + (curX - mInitialX));
            int offsetV = (int) (getStage().getHeight() / 2 + mInitialOffsetV
                    + (curY - mInitialY));
            // With no bounds set by restrictInBounds, the whole stage is used.
            if (mRestrictBounds == null) {
                mRestrictBounds = new Rect(0, 0, getStage().getWidth(),
                        getStage().getHeight());
            }

            mTmpBounds.set(mRestrictBounds);

            // Keep the element's center inside mRestrictBounds, half of its
            // size away from the edges
            mTmpBounds.inset(elementView.getWidth() / 2,
                    elementView.getHeight() / 2);
            // Continuing the example with an element 300 wide: the bounds 0..1080 shrink to
            // 150..930, so 690 is kept and the offset set below becomes 690-540 = 150.
            offsetH = Math.min(Math.max(mTmpBounds.left, offsetH),
                    mTmpBounds.right);
            offsetV = Math.min(Math.max(mTmpBounds.top, offsetV),
                    mTmpBounds.bottom);

            elementView.setOffsetH(offsetH - getStage().getWidth() / 2);
            elementView.setOffsetV(offsetV - getStage().getHeight() / 2);

            break;

        case MotionEvent.ACTION_UP:
            mDragStart = false;
            mActivePointerId = MotionEvent.INVALID_POINTER_ID;
            
            // A tap shows the popup only in apply state, only without movement, and only when the
            // toggle is set.
            if (getStage().getState() == Stage.STATE_APPLY && !mDidMoveElement && isNeedShowPopupWindow) {
                new LolAchievementPopupWindow().show(getContext(), this);
            }
            // The toggle flips on any non-moving release, in any stage state.
            if (!mDidMoveElement) {
                isNeedShowPopupWindow = !isNeedShowPopupWindow;
            }

            break;

        case MotionEvent.ACTION_CANCEL:
            mDragStart = false;
            mActivePointerId = MotionEvent.INVALID_POINTER_ID;
            break;

        // Lifting a secondary finger ends the drag only if it is the tracked pointer; other
        // fingers leave the drag running.
        case MotionEvent.ACTION_POINTER_UP:
            if (!mDragStart) {
                break;
            }
            final int pointerUpIndex = ev.getActionIndex();
            final int pointerId = ev.getPointerId(pointerUpIndex);

            if (mDragStart && mActivePointerId == pointerId) {
                mDragStart = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
            }

            break;
        }

        // True keeps intercepting the rest of the gesture while a drag is active.
        return mDragStart;
    }

    @Override
    public TouchEventHandler getTouchEventHandler() {
        return this;
    }

    @Override
    public void warmup(ElementModel elementModel,
            Map<String, Bitmap> decodedImageMap) {
        // Puts the already decoded image into the map under the model's image path; does nothing
        // if the map is null or there is no image yet.
        if (decodedImageMap != null) {
            LolPluginElementModel model = (LolPluginElementModel) elementModel;
            if (mImage != null) {
                decodedImageMap.put(model.getImagePath(), mImage);
            }
        }
    }

    @Override
    public int getPreferredX(int stageWidth) {
        // Offsets are relative to the stage center, so this places the element a quarter of the
        // width to the right of center.
        return stageWidth / 4;
    }

    @Override
    public int getPreferredY(int stageHeight) {
        // Negative vertical offset places it a quarter of the height above center.
        return -stageHeight / 4;
    }

    public void enablePlayerNameEdition() {
        enableConfigButton(mPlayerNameConfigIndex);
    }

    public void disablePlayerNameEdition() {
        disableConfigButton(mPlayerNameConfigIndex);
    }

    public void enablePlayerLogoEdition() {
        enableConfigButton(mPlayerLogoConfigIndex);
    }

    public void disablePlayerLogoEdition() {
        disableConfigButton(mPlayerLogoConfigIndex);
    }

    @Override
    public void restrictInBounds(Rect rect) {
        // Stored so that later drags clamp to this rectangle as well.
        mRestrictBounds = rect;

        int offsetH, offsetV;
        ElementView elementView = getElementView();
        offsetH = elementView.getOffsetH();
        offsetV = elementView.getOffsetV();
        // Shifts the offsets by however far each edge pokes out of the rectangle; an element
        // inside the rectangle keeps its offsets unchanged.
        if (elementView.getLeft() < rect.left) {
            offsetH += rect.left - elementView.getLeft();
        }
        if (elementView.getRight() > rect.right) {
            offsetH -= elementView.getRight() - rect.right;
        }
        if (elementView.getTop() < rect.top) {
            offsetV += rect.top - elementView.getTop();
        }
        if (elementView.getBottom() > rect.bottom) {
            offsetV -= elementView.getBottom() - rect.bottom;
        }
        elementView.setOffsetH(offsetH);
        elementView.setOffsetV(offsetV);
    }

    @Override
    public boolean isOperating() {
        return mDragStart;
    }

}
