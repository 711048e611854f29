/*
 * Implements a drag-to-unlock lock element: the user drags a source image, and once it has moved
 * far enough the source is swapped for a destination image; releasing then reports that the
 * password is complete, while any other ending animates the element back to where the drag began.
 * Each side shows either a bitmap (optionally tinted when mono) or a photo clipped by an SVG mask
 * path with a border, wrapped in a ShapedDrawable whose look the setters update in place. save and
 * restore copy all of this to and from a DragLockElementModel. Outside edit mode, restore queues a
 * one-shot layout listener that replaces both drawables with state-list drawables whose pressed
 * state glows. startEditionMode and endEditionMode must be called in pairs, because the second
 * restores offsets saved by the first.
 */
package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Const;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.ElementView;
import com.yy.only.diy.ElementViewContainer;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.DragLockElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.ShapedDrawable;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.SvgPathParser;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;

import java.util.Map;
import java.util.Set;

public class DragLockElement extends LockElement implements ElementViewContainer.TouchEventHandler {
    /**
     * Margin in pixels reserved around drawn images for the glow, also passed to ShapedDrawable
     * for non-photo images.
     */
    private static final int GLOW_EFFECT_RADIUS = 5;

    /**
     * True from an ACTION_DOWN inside the element until the gesture ends; it is also what
     * onInterceptTouchEvent and isOperating return.
     */
    private boolean mDragStart;
    private int mActivePointerId;

    View mLayout;
    private LinearLayout mSourceLayout;
    private LinearLayout mDestLayout;
    private ImageView mSourceImageView;
    private ImageView mDestImageView;

    private TextView mSourceTitle;
    private TextView mDestTitle;

    /**
     * Both limits are fractions of the screen width set in initDimens; mMaxSize is the side of
     * both image views and the base for generated bitmaps.
     */
    private int mMinSize;
    private int mMaxSize;
    /**
     * Drag distance in pixels, measured between element offsets, that flips the element to its
     * destination state; equal to mMaxSize.
     */
    private float mDist;

    /**
     * Element offsets and finger position captured on ACTION_DOWN; moves are computed relative to
     * them, and springBack animates back to these offsets.
     */
    private int mInitialOffsetH;
    private int mInitialOffsetV;
    private float mInitialX;
    private float mInitialY;

    /**
     * Offsets saved by startEditionMode so that endEditionMode can put the element back after
     * centring it for editing.
     */
    private int mOffsetHBeforeEdition;
    private int mOffsetVBeforeEdition;

    private Bitmap mSourceImage;
    private Bitmap mDestImage;
    /**
     * The photo and mono flags select which setters take effect: color setters act only on
     * non-photo mono images, and the border and multi-color setters act only on photos.
     */
    private boolean mSourceIsPhoto;
    private boolean mSourceMono;
    private boolean mDestIsPhoto;
    private boolean mDestMono;
    private int mSourceColor;
    private int mDestColor;
    private float mSourceSizeRatio;
    private float mDestSizeRatio;

    private String mSourceMaskPathString;
    private String mDestMaskPathString;

    private float mSourceBorderWidth = 1.0f;
    private int mSourceBorderColor = Color.WHITE;
    private float mDestBorderWidth = 1.0f;
    private int mDestBorderColor = Color.WHITE;
    private int mSourceMultiColor;
    private int mDestMultiColor;

    /**
     * Stage-space rectangle the element centre is clamped into while dragging; created lazily as
     * the whole stage on the first move.
     */
    Rect mRestrictBounds;
    /**
     * Reused on every move so that clamping allocates nothing per event.
     */
    Rect mTmpBounds = new Rect();
    /**
     * Latched true once a drag crosses mDist and reset only on the next ACTION_DOWN inside the
     * element, so dragging back toward the start does not re-lock.
     */
    private boolean mDidDragOutOfScope;

    public DragLockElement(Context context) {
        super(context, ElementType.DRAG_LOCK);
        mDragStart = false;

        LayoutInflater inflater = LayoutInflater.from(context);
        mLayout = inflater.inflate(R.layout.drag_lock_layout, null);
        mSourceLayout = (LinearLayout) mLayout.findViewById(R.id.drag_lock_source);
        mDestLayout = (LinearLayout) mLayout.findViewById(R.id.drag_lock_dest);
        mSourceImageView = (ImageView) mLayout.findViewById(R.id.drag_lock_source_image);
        mDestImageView = (ImageView) mLayout.findViewById(R.id.drag_lock_dest_image);
        mSourceTitle = (TextView) mLayout.findViewById(R.id.drag_lock_source_title);
        mDestTitle = (TextView) mLayout.findViewById(R.id.drag_lock_dest_title);
        // Both image views are drawn in software layers.
        mSourceImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDestImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The image views get equal padding on every side, using the selected-item border width.
        final int padding = getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);
        mSourceImageView.setPadding(padding, padding, padding, padding);
        mDestImageView.setPadding(padding, padding, padding, padding);
        mLayout.setOnTouchListener(new ConsumeTouchListener(this));

        // Outside edit mode only the source image shows; the destination and the titles appear in
        // edition mode or, for the destination, once a drag passes the threshold.
        mDestLayout.setVisibility(View.GONE);
        mSourceTitle.setVisibility(View.GONE);
        mDestTitle.setVisibility(View.GONE);

        initDimens();

        // initDimens must run before setContentView so that the image views already have their
        // size and default images when attached.
        setContentView(mLayout);

        setSelectable(true);
        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setScalable(false);
        setRotatable(false);
    }

    private void initDimens() {
        // A view with no layout params gets empty ones here, so the width and height assignments
        // below cannot hit null.
        ViewGroup.LayoutParams sourceLayoutParams = mSourceImageView.getLayoutParams();
        if (sourceLayoutParams == null) {
            sourceLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mSourceImageView.setLayoutParams(sourceLayoutParams);
        }
        ViewGroup.LayoutParams destLayoutParams = mDestImageView.getLayoutParams();
        if (destLayoutParams == null) {
            destLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mDestImageView.setLayoutParams(destLayoutParams);
        }

        // Example: a 1080 px wide screen gives mMaxSize = (int) 345.6 = 345, mMinSize = 108 and an
        // unlock distance of 345 px.
        int screenWidth = DisplayUtils.getScreenWidth();
        mMaxSize = (int) (screenWidth * 0.32f);
        mMinSize = (int) (screenWidth * 0.1f);
        mDist = mMaxSize;

        sourceLayoutParams = mSourceImageView.getLayoutParams();
        sourceLayoutParams.width = mMaxSize;
        sourceLayoutParams.height = mMaxSize;
        mSourceImageView.requestLayout();

        destLayoutParams = mDestImageView.getLayoutParams();
        destLayoutParams.width = mMaxSize;
        destLayoutParams.height = mMaxSize;
        mDestImageView.requestLayout();

        // The size ratios are set before the default images because setSourceImage and
        // setDestImage read the ratio fields when building their drawables.
        setSourceSizeRatio(0.75f);
        setDestSizeRatio(0.75f);
        setSourceImage(BitmapFactory.decodeResource(getResources(), R.drawable.image_lock_1),
                true);
        setDestImage(BitmapFactory.decodeResource(getResources(), R.drawable.image_lock_2), true);
    }

    /**
     * Shows a non-photo image. A mono image keeps the current tint color, so a tint survives a
     * change of image; a non-mono image clears the color to transparent and is drawn untinted. The
     * mask string is emptied because only photos use one.
     */
    public void setSourceImage(Bitmap image, boolean isMono) {
        mSourceImage = image;
        mSourceIsPhoto = false;
        mSourceMono = isMono;
        if (!mSourceMono) {
            mSourceColor = Color.TRANSPARENT;
        }
        mSourceMaskPathString = "";

        mSourceImageView.setImageDrawable(new ShapedDrawable(image, GLOW_EFFECT_RADIUS,
                mSourceMono ? mSourceColor : Color.TRANSPARENT, null, null, 0f,
                Color.TRANSPARENT, mSourceSizeRatio));

        setModified();
    }

    /**
     * Shows a photo clipped by the SVG mask path, drawn with the current multi color, border width
     * and border color; callers such as restore then adjust those through the photo-only setters,
     * which now take effect because the photo flag is set first.
     */
    public void setSourcePhoto(Bitmap image, String maskPathString) {
        mSourceImage = image;
        mSourceIsPhoto = true;
        mSourceMono = false;
        mSourceColor = Color.TRANSPARENT;
        mSourceMaskPathString = maskPathString;

        mSourceImageView.setImageDrawable(new ShapedDrawable(image, mSourceMultiColor,
                maskPathString, mSourceBorderWidth, mSourceBorderColor, mSourceSizeRatio));

        setModified();
    }

    /**
     * Ignored unless the source is a mono non-photo image, so callers must set the image before
     * its color; this is the order restore uses.
     */
    public void setSourceColor(int color) {
        if (!mSourceIsPhoto && mSourceMono) {
            mSourceColor = color;
            Drawable d = mSourceImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeColor(color);
            }
            setModified();
        }
    }

    public int getSourceColor() {
        return mSourceColor;
    }

    /**
     * Only photos have a border. After updateHighlightImageOnLayout has swapped in a state-list
     * drawable, the instanceof check fails and only the stored value changes, which is used the
     * next time a drawable is built.
     */
    public void setSourceBorderWidth(float width) {
        if (mSourceIsPhoto) {
            mSourceBorderWidth = width;
            Drawable d = mSourceImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeWidth(width);
            }
            setModified();
        }
    }

    public float getSourceBorderWidth() {
        return mSourceBorderWidth;
    }

    public void setSourceBorderColor(int color) {
        if (mSourceIsPhoto) {
            mSourceBorderColor = color;
            Drawable d = mSourceImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setOverlayColor(color);
            }
            setModified();
        }
    }

    public int getSourceBorderColor() {
        return mSourceBorderColor;
    }

    /**
     * Only photos have a multi color. It is stored for save and for the drawables built later, and
     * it is pushed to the current drawable's stroke color.
     */
    public void setSourceMultiColor(int color) {
        if (mSourceIsPhoto) {
            mSourceMultiColor = color;
            Drawable d = mSourceImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeColor(color);
            }
            setModified();
        }
    }

    /**
     * Mirror of setSourceImage for the destination shown after a successful drag; a non-mono image
     * resets the tint to transparent and the mask to empty.
     */
    public void setDestImage(Bitmap image, boolean isMono) {
        mDestImage = image;
        mDestIsPhoto = false;
        mDestMono = isMono;
        if (!mDestMono)
            mDestColor = Color.TRANSPARENT;
        mDestMaskPathString = "";

        mDestImageView.setImageDrawable(new ShapedDrawable(image, GLOW_EFFECT_RADIUS,
                mDestMono ? mDestColor : Color.TRANSPARENT, null, null, 0f, Color.TRANSPARENT,
                mDestSizeRatio));

        setModified();
    }

    /**
     * Mirror of setSourcePhoto; the photo flag is set before the border setters run, so they are
     * not ignored.
     */
    public void setDestPhoto(Bitmap image, String maskPathString) {
        mDestImage = image;
        mDestIsPhoto = true;
        mDestMono = false;
        mDestColor = Color.TRANSPARENT;
        mDestMaskPathString = maskPathString;

        mDestImageView.setImageDrawable(new ShapedDrawable(image, mDestMultiColor, maskPathString,
                mDestBorderWidth, mDestBorderColor, mDestSizeRatio));

        setModified();
    }

    /**
     * Has effect only for mono non-photo destination images, matching setSourceColor.
     */
    public void setDestColor(int color) {
        if (!mDestIsPhoto && mDestMono) {
            mDestColor = color;
            Drawable d = mDestImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeColor(color);
            }
            setModified();
        }
    }

    public int getDestColor() {
        return mDestColor;
    }

    public void setDestBorderWidth(float width) {
        if (mDestIsPhoto) {
            mDestBorderWidth = width;
            Drawable d = mDestImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeWidth(width);
            }
            setModified();
        }
    }

    public float getDestBorderWidth() {
        return mDestBorderWidth;
    }

    public void setDestBorderColor(int color) {
        if (mDestIsPhoto) {
            mDestBorderColor = color;
            Drawable d = mDestImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setOverlayColor(color);
            }
            setModified();
        }
    }

    public int getDestBorderColor() {
        return mDestBorderColor;
    }

    public void setDestMultiColor(int color) {
        if (mDestIsPhoto) {
            mDestMultiColor = color;
            Drawable d = mDestImageView.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setStrokeColor(color);
            }
            setModified();
        }
    }

    /**
     * Stores the fraction of the view the image fills and rescales the current drawable if it is
     * still a ShapedDrawable; generateNormalImage also reads this value when building highlight
     * bitmaps.
     */
    public void setSourceSizeRatio(float ratio) {
        mSourceSizeRatio = ratio;
        Drawable d = mSourceImageView.getDrawable();
        if (d instanceof ShapedDrawable) {
            ((ShapedDrawable) d).setShapeScale(mSourceSizeRatio);
        }
        setModified();
    }

    public float getSourceSizeRatio() {
        return mSourceSizeRatio;
    }

    public void setDestSizeRatio(float ratio) {
        mDestSizeRatio = ratio;
        Drawable d = mDestImageView.getDrawable();
        if (d instanceof ShapedDrawable) {
            ((ShapedDrawable) d).setShapeScale(mDestSizeRatio);
        }
        setModified();
    }

    public float getDestSizeRatio() {
        return mDestSizeRatio;
    }

    public View getSourceView() {
        return mSourceLayout;
    }

    public View getDestView() {
        return mDestLayout;
    }

    /**
     * Side length in pixels of each image view, which is about 32% of the screen width.
     */
    public int getMaxSize() {
        return mMaxSize;
    }

    /**
     * Returns to the locked look (source visible, nothing pressed) and animates back to the
     * offsets recorded at the last touch-down.
     */
    @Override
    public void resetPasswordView() {
        resetSourceState();
        springBack();
    }

    @Override
    public Model save(BitmapTextStore store, Set<Integer> typefaceIds) {
        DragLockElementModel model = new DragLockElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage()
                .getHeight());
        model.setSourceImagePath(store.putImagePath(mSourceImage, StoragePaths.createShapedImageFile(),
                true));
        model.setDestImagePath(store.putImagePath(mDestImage, StoragePaths.createShapedImageFile(), true));
        model.setSourceImageIsMono(mSourceMono);
        model.setDestImageIsMono(mDestMono);
        model.setSourceShaderColor(mSourceColor);
        model.setDestShaderColor(mDestColor);
        model.setSourceSizeRatio(mSourceSizeRatio);
        model.setDestSizeRatio(mDestSizeRatio);
        model.setSourceImageFlag(mSourceIsPhoto ? Const.IMAGE_FLAG_PHOTO : 0);
        model.setSourceMaskPathString(mSourceMaskPathString);
        model.setSourceBorderWidth(mSourceBorderWidth);
        model.setSourceBorderColor(mSourceBorderColor);
        model.setSourceMultiColor(mSourceMultiColor);
        model.setDestImageFlag(mDestIsPhoto ? Const.IMAGE_FLAG_PHOTO : 0);
        model.setDestMaskPathString(mDestMaskPathString);
        model.setDestBorderWidth(mDestBorderWidth);
        model.setDestBorderColor(mDestBorderColor);
        model.setDestMultiColor(mDestMultiColor);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader images) {
        DragLockElementModel m = (DragLockElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), m, getStage().getWidth(), getStage()
                .getHeight());
        // Setting the flag here only decides the branch; setSourcePhoto or setSourceImage assigns
        // it again.
        mSourceIsPhoto = (m.getSourceImageFlag() & Const.IMAGE_FLAG_PHOTO) != 0;
        Bitmap sourceImage = images.getBitmap(m.getSourceImagePath());
        if (mSourceIsPhoto) {
            setSourcePhoto(sourceImage, m.getSourceMaskPathString());
            setSourceBorderWidth(m.getSourceBorderWidth());
            setSourceBorderColor(m.getSourceBorderColor());
            setSourceMultiColor(m.getSourceMultiColor());
        } else {
            setSourceImage(sourceImage, m.isSourceImageMono());
            setSourceColor(m.getSourceShaderColor());
        }
        setSourceSizeRatio(m.getSourceSizeRatio());

        mDestIsPhoto = (m.getDestImageFlag() & Const.IMAGE_FLAG_PHOTO) != 0;
        Bitmap destImage = images.getBitmap(m.getDestImagePath());
        if (mDestIsPhoto) {
            setDestPhoto(destImage, m.getDestMaskPathString());
            setDestBorderWidth(m.getDestBorderWidth());
            setDestBorderColor(m.getDestBorderColor());
            setDestMultiColor(m.getDestMultiColor());
        } else {
            setDestImage(destImage, m.isDestImageMono());
            setDestColor(m.getDestShaderColor());
        }
        setDestSizeRatio(m.getDestSizeRatio());
        // While editing, the ShapedDrawables stay so that setters can keep changing them.
        // Otherwise the glowing highlight drawables are built once layout has run.
        if (getStage().getState() != Stage.STATE_EDIT) {
            mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HighlightImageLayoutListener(this));
        }

        baseRestore(model);
    }

    public boolean isSourcePhoto() {
        return mSourceIsPhoto;
    }

    public boolean isDestPhoto() {
        return mDestIsPhoto;
    }

    public String getSourceMaskPathString() {
        return mSourceMaskPathString;
    }

    public String getDestMaskPathString() {
        return mDestMaskPathString;
    }

    /**
     * Centres the element by zeroing its offsets and shows both sides with their titles in the
     * activated state, with the source marked selected.
     */
    public void startEditionMode() {
        mOffsetHBeforeEdition = getElementView().getOffsetH();
        mOffsetVBeforeEdition = getElementView().getOffsetV();
        getElementView().setOffsetH(0);
        getElementView().setOffsetV(0);
        mDestLayout.setVisibility(View.VISIBLE);
        mSourceTitle.setVisibility(View.VISIBLE);
        mDestTitle.setVisibility(View.VISIBLE);
        mSourceLayout.setActivated(true);
        mDestLayout.setActivated(true);
        mSourceLayout.setSelected(true);
    }

    /**
     * Undoes startEditionMode and restores the saved offsets; if start was never called, these are
     * the field defaults of 0.
     */
    public void endEditionMode() {
        mDestLayout.setVisibility(View.GONE);
        mSourceTitle.setVisibility(View.GONE);
        mDestTitle.setVisibility(View.GONE);
        mSourceLayout.setActivated(false);
        mDestLayout.setActivated(false);
        mSourceLayout.setSelected(false);
        mDestLayout.setSelected(false);
        getElementView().setOffsetH(mOffsetHBeforeEdition);
        getElementView().setOffsetV(mOffsetVBeforeEdition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // The pointer id is recorded on every down, even one outside the element, but
                // moves are acted on only after a drag has started.
                mActivePointerId = event.getPointerId(event.getActionIndex());

                float x = event.getX();
                float y = event.getY();
                // Strict comparisons mean a touch exactly on the element's edge does not start a
                // drag.
                if (x > getElementView().getLeft() && x < getElementView().getRight()
                        && y > getElementView().getTop() && y < getElementView().getBottom()) {
                    mDragStart = true;
                    mDidDragOutOfScope = false;
                    mInitialX = x;
                    mInitialY = y;
                    mInitialOffsetH = getElementView().getOffsetH();
                    mInitialOffsetV = getElementView().getOffsetV();
                    // Pressing both image views switches their state-list drawables to the glow
                    // variant, once the highlight drawables are installed.
                    mSourceImageView.setPressed(true);
                    mDestImageView.setPressed(true);
                } else {
                    mDragStart = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Only the pointer that started the drag moves the element; other fingers are
                // ignored.
                if (mDragStart && mActivePointerId != MotionEvent.INVALID_POINTER_ID) {
                    float x = event.getX(event.findPointerIndex(mActivePointerId));
                    float y = event.getY(event.findPointerIndex(mActivePointerId));

                    ElementView v = getElementView();
                    // New centre in stage coordinates: stage centre plus the offset at touch-down
                    // plus the finger's travel.
                    int newOffsetH = (int) (getStage().getWidth() / 2 + mInitialOffsetH
                            + (x - mInitialX));
                    int newOffsetV = (int) (getStage().getHeight() / 2 + mInitialOffsetV
                            + (y - mInitialY));

                    if (mRestrictBounds == null) {
                        mRestrictBounds = new Rect(0, 0, getStage().getWidth(), getStage().getHeight());
                    }
                    mTmpBounds.set(mRestrictBounds);
                    // Shrinking the bounds by half the element size keeps the whole element inside
                    // them. Example: on a 1080 px stage, with an element 345 px wide and a finger
                    // 600 px to the right, 540 + 0 + 600 = 1140 is clamped to 1080 - 172 = 908,
                    // giving offset 368.
                    mTmpBounds.inset(v.getWidth() / 2, v.getHeight() / 2);
                    newOffsetH = Math.min(Math.max(mTmpBounds.left, newOffsetH), mTmpBounds.right);
                    newOffsetV = Math.min(Math.max(mTmpBounds.top, newOffsetV), mTmpBounds.bottom);
                    // Converts the clamped centre back to an offset from the stage centre, the
                    // form ElementView uses.
                    newOffsetH = newOffsetH - getStage().getWidth() / 2;
                    newOffsetV = newOffsetV - getStage().getHeight() / 2;

                    // The distance test below uses clamped offsets, so near a stage edge the clamp
                    // can stop a drag from ever reaching mDist; in the example, 368 ≥ 345 passes.
                    v.setOffsetH(newOffsetH);
                    v.setOffsetV(newOffsetV);

                    // Dragging at least mDist away from the start position unlocks on release.
                    if (!mDidDragOutOfScope && Math.sqrt((newOffsetH - mInitialOffsetH) * (newOffsetH - mInitialOffsetH)
                            + (newOffsetV - mInitialOffsetV) * (newOffsetV - mInitialOffsetV)) >= mDist) {
                        setDestState();
                        mDidDragOutOfScope = true;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture always restores the locked state and position, even after
                // the threshold was crossed.
                resetSourceState();
                springBack();
                mDragStart = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A successful release reports completion and leaves the element where it was
                // dropped, showing the destination; any other release springs back.
                if (mDragStart && mDidDragOutOfScope) {
                    if (mLockElementEventListener != null) {
                        // The element reports completion with the fixed string "DragLock".
                        mLockElementEventListener.onInputPasswordComplete("DragLock");
                    }
                } else {
                    resetSourceState();
                    springBack();
                }
                mDragStart = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            // Lifting a secondary finger does nothing; lifting the tracking finger ends the drag
            // and springs back, whether or not the threshold was crossed.
            case MotionEvent.ACTION_POINTER_UP: {
                if (mDragStart) {
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);
                    if (mActivePointerId == pointerId) {
                        mDragStart = false;
                        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                        resetSourceState();
                        springBack();
                    }
                }
                break;
            }
        }

        return mDragStart;
    }

    /**
     * Locked look: source shown, destination hidden, and both views unpressed so their glow is
     * removed.
     */
    private void resetSourceState() {
        mSourceLayout.setVisibility(View.VISIBLE);
        mDestLayout.setVisibility(View.GONE);
        mSourceImageView.setPressed(false);
        mDestImageView.setPressed(false);
    }

    private void setDestState() {
        mSourceLayout.setVisibility(View.GONE);
        mDestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Animates from the current offsets back to those captured at the last touch-down over 200 ms,
     * decelerating, and skips the animator when already there.
     */
    private void springBack() {
        final int curOffsetH = getElementView().getOffsetH();
        final int curOffsetV = getElementView().getOffsetV();
        final int targetOffsetH = mInitialOffsetH;
        final int targetOffsetV = mInitialOffsetV;
        if (curOffsetH != targetOffsetH || curOffsetV != targetOffsetV) {
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
            anim.setDuration(200);
            anim.setInterpolator(new DecelerateInterpolator(2f));
            anim.addUpdateListener(new SpringBackUpdateListener(this, curOffsetH, targetOffsetH,
                    curOffsetV, targetOffsetV));
            anim.start();
        }
    }

    @Override
    public ElementViewContainer.TouchEventHandler getTouchEventHandler() {
        return this;
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> images) {
        if (images != null) {
            DragLockElementModel m = (DragLockElementModel) model;
            images.put(m.getSourceImagePath(), mSourceImage);
            images.put(m.getDestImagePath(), mDestImage);
        }
    }

    /**
     * Renders the image, with its mask, color and border, into a bitmap sized to fit a square of
     * (mMaxSize - 20) * ratio while keeping its aspect ratio, plus GLOW_EFFECT_RADIUS margin on
     * each side. Example: mMaxSize 345 and ratio 0.75 give a 243.75 px box, so a 500x250 image
     * scales by 0.4875 to a 254x132 bitmap. Returns null for a null image.
     */
    private Bitmap generateNormalImage(Bitmap image, float ratio, Path maskPath, RectF maskBounds,
            int multiColor,
            float borderWidth, int borderColor) {
        Bitmap b = null;
        if (image != null) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            float scale = Math.min((mMaxSize - 20) * ratio / imageWidth,
                    (mMaxSize - 20) * ratio / imageHeight);
            b = Bitmap.createBitmap((int) (imageWidth * scale + GLOW_EFFECT_RADIUS * 2 + 0.5f),
                    (int) (imageHeight * scale + GLOW_EFFECT_RADIUS * 2 + 0.5f),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            ImageUtil.drawFramed(canvas, image, new RectF(GLOW_EFFECT_RADIUS, GLOW_EFFECT_RADIUS,
                            b.getWidth() - GLOW_EFFECT_RADIUS, b.getHeight() - GLOW_EFFECT_RADIUS),
                    1.0f, multiColor, maskPath, maskBounds, borderWidth, borderColor, false, 255);
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null);
        }
        return b;
    }

    // The pressed state shows a glowing copy of the image drawn on a padded bitmap.
    private Drawable getHighlightDrawable(Bitmap b, Canvas canvas, Paint paint) {
        // Adds a further GLOW_EFFECT_RADIUS margin on each side so the glow computed from this
        // copy has room to spread.
        Bitmap add = Bitmap.createBitmap(b.getWidth() + GLOW_EFFECT_RADIUS * 2,
                b.getHeight() + GLOW_EFFECT_RADIUS * 2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(add);
        canvas.drawBitmap(b, GLOW_EFFECT_RADIUS, GLOW_EFFECT_RADIUS, paint);
        canvas.setBitmap(null);

        Bitmap b2 = ImageUtil.createGlowBitmap(add);
        BitmapDrawable d1 = new BitmapDrawable(getResources(), b);
        d1.setGravity(Gravity.CENTER);
        BitmapDrawable d2 = new BitmapDrawable(getResources(), b2);
        d2.setGravity(Gravity.CENTER);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come before the wildcard, because a StateListDrawable uses the
        // first state that matches and the wildcard matches every state.
        stateListDrawable.addState(new int[]{
                android.R.attr.state_pressed
        }, d2);
        stateListDrawable.addState(StateSet.WILD_CARD, d1);
        return stateListDrawable;
    }

    /**
     * Runs once after layout via HighlightImageLayoutListener. It rebuilds each side's look from
     * the stored fields rather than from the current drawable, and replaces each ShapedDrawable
     * with a state-list drawable. From then on, the setters' instanceof checks fail and they only
     * update fields.
     */
    final void updateHighlightImageOnLayout() {
        long start = System.currentTimeMillis();

        Canvas canvas = new Canvas();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap b;
        Drawable d;
        Path maskPath;
        RectF maskBounds;
        int c;

        maskBounds = new RectF();
        // A photo uses its parsed mask and multi color, a mono image uses its tint, and any other
        // image is drawn untinted; only photos get a border.
        if (mSourceIsPhoto) {
            maskPath = SvgPathParser.parseSvgPath(mSourceMaskPathString, maskBounds);
            c = mSourceMultiColor;
        } else if (mSourceMono) {
            c = mSourceColor;
            maskPath = null;
        } else {
            c = Color.TRANSPARENT;
            maskPath = null;
        }
        b = generateNormalImage(mSourceImage, mSourceSizeRatio, maskPath, maskBounds, c,
                mSourceIsPhoto ? mSourceBorderWidth : 0, mSourceIsPhoto ? mSourceBorderColor
                        : Color.TRANSPARENT);
        // A side with no image keeps its existing drawable.
        if (b != null) {
            d = getHighlightDrawable(b, canvas, paint);
            mSourceImageView.setImageDrawable(d);
        }

        maskBounds = new RectF();
        if (mDestIsPhoto) {
            maskPath = SvgPathParser.parseSvgPath(mDestMaskPathString, maskBounds);
            c = mDestMultiColor;
        } else if (mDestMono) {
            c = mDestColor;
            maskPath = null;
        } else {
            c = Color.TRANSPARENT;
            maskPath = null;
        }
        b = generateNormalImage(mDestImage, mDestSizeRatio, maskPath, maskBounds, c,
                mDestIsPhoto ? mDestBorderWidth : 0, mDestIsPhoto ? mDestBorderColor
                        : Color.TRANSPARENT);
        if (b != null) {
            d = getHighlightDrawable(b, canvas, paint);
            mDestImageView.setImageDrawable(d);
        }

        long end = System.currentTimeMillis();
        // Logs the rebuild time at verbose level.
        Log.v("ImagePasswordLockView", "updateHighlightImage cost " + (end - start) + "ms");
    }

    @Override
    public boolean isOperating() {
        return mDragStart;
    }

    /**
     * Installed on the root layout so touches landing on the element's own views are consumed.
     */
    static class ConsumeTouchListener implements View.OnTouchListener {
        final DragLockElement element;

        ConsumeTouchListener(DragLockElement element) {
            this.element = element;
        }

        // Consumes every touch so it does not reach the views below.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return true;
        }
    }

    static class HighlightImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final DragLockElement element;

        HighlightImageLayoutListener(DragLockElement element) {
            this.element = element;
        }

        @Override
        public void onGlobalLayout() {
            this.element.updateHighlightImageOnLayout();
            this.element.mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Moves the element along a straight line between the two offset pairs as the animator runs.
     */
    static class SpringBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final DragLockElement element;
        final int startOffsetH;
        final int startOffsetV;
        final int targetOffsetH;
        final int targetOffsetV;

        SpringBackUpdateListener(DragLockElement element, int startOffsetH, int targetOffsetH, int startOffsetV, int targetOffsetV) {
            this.element = element;
            this.startOffsetH = startOffsetH;
            this.targetOffsetH = targetOffsetH;
            this.startOffsetV = startOffsetV;
            this.targetOffsetV = targetOffsetV;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float value = ((Float)animator.getAnimatedValue()).floatValue();
            int currentH = (int)(value * (this.targetOffsetH - this.startOffsetH) + this.startOffsetH);
            int currentV = (int)(this.startOffsetV + value * (this.targetOffsetV - this.startOffsetV));
            this.element.getElementView().setOffsetH(currentH);
            this.element.getElementView().setOffsetV(currentV);
        }
    }
}
