/*
 * Base for every item placed on a stage. Each element owns an ElementView that wraps its content
 * and keeps the editing capabilities (select, scale, rotate, move, remove); the setters and
 * getters here forward to it. A modified flag is set on creation and by each accepted move or
 * rotation, and baseRestore clears it. Subclasses call baseSave and baseRestore from their own
 * save and restore so the element id and the diy-enabled flag pass through the model. attachStage
 * and detachStage set the owning stage around the onAttachStage and onDetachStage hooks, and the
 * empty methods are hooks for subclasses to override.
 */
package com.yy.only.diy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.yy.only.activity.HelpActivity;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.tokyoghoul3.R;

import java.util.Map;

public abstract class Element implements ElementView.OnElementButtonClickListener, IRestorable {

    private int         mType               = ElementType.UNKNOWN;

    private Stage       mStage;

    private ElementView mElementView;

    private boolean     mModified;

    public static final int  NORMAL_ZORDER         = 1;

    public static final int  BACKGROUND_ZORDER     = 0;

    public static final int  LOCK_ZORDER           = 2;

    public static final int  LOL_PLUGIN_ZORDER     = 3;

    /**
     * True while a rotate gesture is in progress; setting it back to false triggers the angle
     * snap.
     */
    private boolean     mOnRotateEvent      = false;

    private boolean     mDiyEnabled         = true;

    /**
     * Stays -1 until setElementId or baseRestore supplies an id.
     */
    private int         mElementId          = -1;

    private boolean     mIsOperating        = false;

    // auto rotate to a reasonable angle if rotation angle between [90
    // +/- delta, 0 +/- delta]
    public static final int  AUTO_ROTATE_DELTA     = 3;

    public Element(Context context, int type) {
        mType = type;
        mElementView = new ElementView(context, this);
        // New elements start modified, so they count as changed before their first save.
        mModified = true;
        mElementView.setOnElementButtonClickListener(this);
    }

    public int getElementType() {
        return mType;
    }

    public void setSelectable(boolean flag) {
        mElementView.setSelectable(flag);
    }

    public void setRemovable(boolean flag) {
        mElementView.setRemovable(flag);
    }

    public boolean isRemovable() {
        return mElementView.isRemovable();
    }

    public void setRotatable(boolean flag) {
        mElementView.setRotatable(flag);
    }

    public void setScalable(boolean flag) {
        mElementView.setScalable(flag);
    }

    public void setSelected(boolean selected) {
        // The hook fires on every call, even when the selection state does not change.
        mElementView.setSelected(selected);

        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }
    }

    public void setFocus(boolean focus) {
        mElementView.setFocus(focus);
    }

    public void setHorizontalTranslatable(boolean flag) {
        mElementView.setHorizontalTranslatable(flag);
    }

    public void setVerticalTranslatable(boolean flag) {
        mElementView.setVerticalTranslatable(flag);
    }

    public ElementView getElementView() {
        return mElementView;
    }

    public int addConfigButton(int backgroundId, int imageResourceId) {
        return mElementView.addConfigButton(backgroundId, imageResourceId);
    }

    public void disableConfigButton(int buttonId) {
        mElementView.disableConfigButton(buttonId);
    }

    public void enableConfigButton(int buttonId) {
        mElementView.enableConfigButton(buttonId);
    }

    public void setContentView(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        // Content with no layout params is given wrap_content.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }

        // The ElementView gets a copy of the content's width and height, so it sizes itself like
        // its content; BackgroundElement passes MATCH_PARENT so it fills the parent.
        final LayoutParams params = new LayoutParams(layoutParams.width, layoutParams.height);
        mElementView.setLayoutParams(params);
        mElementView.addView(view);
    }

    public Context getContext() {
        return getElementView().getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public void addView(View view) {
        // Extra children are always wrap_content, and unlike setContentView this leaves the
        // ElementView's own size alone.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mElementView.addView(view, layoutParams);
    }

    public boolean isRotatable() {
        return mElementView.isRotatable();
    }

    public boolean isHorizontalTranslatable() {
        return mElementView.isHorizontalTranslatable();
    }

    public boolean isVerticalTranslatable() {
        return mElementView.isVerticalTranslatable();
    }

    public boolean isTranslatable() {
        return mElementView.isTranslatable();
    }

    public boolean isScalable() {
        return mElementView.isScalable();
    }

    public boolean isSelectable() {
        return mElementView.isSelectable();
    }

    public boolean doScale(float scaleX, float scaleY) {
        return false;
    }

    public void onRemove() {
        // empty implementation
    }

    public void translate(float x, float y) {
        if (mElementView == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) mElementView.getParent();
        // A detached view has no parent size to check the bounds against, so the move is ignored.
        if (parent == null) {
            return;
        }

        int oldOffsetH = mElementView.getOffsetH();
        int oldOffsetV = mElementView.getOffsetV();
        // An axis that cannot be moved keeps its old offset, so the bounds check below uses the
        // offset that will actually apply.
        float offsetH = 0, offsetV = 0;
        if (isHorizontalTranslatable()) {
            offsetH = oldOffsetH + x;
        } else {
            offsetH = oldOffsetH;
        }
        if (isVerticalTranslatable()) {
            offsetV = oldOffsetV + y;
        } else {
            offsetV = oldOffsetV;
        }
        // limit the dismiss area.
        RectF rect = new RectF();
        // Center point of parent view.
        float centerPointX = parent.getWidth() / 2f;
        float centerPointY = parent.getHeight() / 2f;
        // half width of element view.
        float halfWidth = getElementView().getWidth() / 2f;
        float halfHeight = getElementView().getHeight() / 2f;
        // Rect area of element, which is not dismiss area.
        rect.set(0f, 0f, 2f * halfWidth, 2f * halfHeight);
        // Map to the real dimension,
        // have considered the matrix, rotate, translate...
        Matrix m = mElementView.getMatrix();
        // Applies the view's current transform matrix to the element's own rectangle, giving the
        // box it covers after rotation and scaling.
        m.mapRect(rect);
        // Translate, need to translate <code>DELTA</code> to make sure most of
        // it element can be put on the
        // visible area.
        float delta = 120f;
        // Places the box so that an offset of (0,0) centres the element in the parent.
        rect.offset(centerPointX + offsetH - halfWidth, centerPointY + offsetV - halfHeight);
        // At least 120 px of the box must stay inside on each side. For a parent 1080 px wide, a
        // box whose left edge passes 960 or whose right edge falls below 120 rejects the move.
        // When that happens neither axis is applied.
        if (parent.getHeight() - rect.top < delta || rect.bottom < delta || parent.getWidth() - rect.left < delta
                || rect.right < delta) {
            return;
        }
        if (isHorizontalTranslatable()) {
            mElementView.setOffsetH((int) offsetH);
        }
        if (isVerticalTranslatable()) {
            mElementView.setOffsetV((int) offsetV);
        }
        setModified();
    }

    private void autoAdjustRotationIfNeeded() {
        int degree = (int) mElementView.getRotation();
        boolean adjusted = false;
        // make the degree non-negative
        while (degree < 0) {
            degree += 360;
        }
        // Snaps to the nearest multiple of 90 when within AUTO_ROTATE_DELTA of it. For example,
        // -88.5 truncates to -88, which becomes 272; the remainder 2 snaps it to 270. An angle of
        // 178 leaves 88, which is at least 87, so it becomes 180.
        int porters = degree % 90;
        if (porters <= AUTO_ROTATE_DELTA) {
            degree -= porters;
            adjusted = true;
        } else if (porters >= 90 - AUTO_ROTATE_DELTA) {
            degree = degree - porters + 90;
            adjusted = true;
        }
        if (adjusted) {
            mElementView.setRotation(degree);
            setModified();
            mElementView.postInvalidate();
        }
    }

    /**
     * Rotate element by angle.
     * 
     * @param angle angle to rotate.
     */
    public void rotate(float angle) {
        // Adds the angle without wrapping it, so the rotation can grow past 360; the snap happens
        // only when the gesture ends.
        float degree = mElementView.getRotation();
        degree += angle;
        mElementView.setRotation(degree);
        setModified();
    }

    protected void onSelected() {
        // empty implementation
    }

    protected void onUnselected() {
        // empty implementation
    }

    public void onUse() {
        // empty implementations
    }

    protected void onAttachStage(Stage stage) {
        // empty implementation
    }

    public final void attachStage(Stage stage) {
        // The stage is stored before the hook runs, so getStage already works inside
        // onAttachStage.
        mStage = stage;
        onAttachStage(mStage);
    }

    protected void onDetachStage(Stage stage) {
        // empty implementation
    }

    public final void detachStage() {
        // The hook still receives the stage before it is cleared.
        onDetachStage(mStage);
        mStage = null;
    }

    public Stage getStage() {
        return mStage;
    }

    public boolean isModified() {
        return mModified;
    }

    public void setModified() {
        mModified = true;
    }

    protected void resetModified() {
        mModified = false;
    }

    public void onDestroy() {
        // empty
    }

    public void onPreSaveSnapshot() {
        // empty
    }

    public void onPostSaveSnapshot() {

    }

    public void warmup(ElementModel m, Map<String, Bitmap> bitmaps) {
        // do nothing
    }

    public boolean isOnTouchEvent() {
        return mOnRotateEvent;
    }

    public void setOnRotateEvent(boolean isOnTouchEvent) {
        this.mOnRotateEvent = isOnTouchEvent;
        // Ending a gesture snaps a nearly square angle onto the nearest multiple of 90.
        if (!isOnTouchEvent) {
            autoAdjustRotationIfNeeded();
        }
    }

    public void screenOn() {
        // do nothing
    }

    public void startEditionFlow() {

    }

    public void finishEditionFlow() {

    }

    public boolean isDiyEnabled() {
        return mDiyEnabled;
    }

    public void setDiyEnabled(boolean diyEnabled) {
        this.mDiyEnabled = diyEnabled;
    }

    protected void baseSave(Model m) {
        // Only an ElementModel carries the element id.
        if (m != null && m instanceof ElementModel) {
            ((ElementModel) m).setElementId(getElementId());
        }
    }

    protected void baseRestore(Model m) {
        if (m != null && m instanceof ElementModel) {
            setDiyEnabled(((ElementModel) m).isDiyEnabled());
            setElementId(((ElementModel) m).getElementId());
        }
        // Runs even for a null or non-ElementModel model, so after any restore the element counts
        // as unmodified.
        resetModified();
    }

    public int getZOrder() {
        // The default layer; backgrounds use 0, locks 2 and LoL plugins 3.
        return NORMAL_ZORDER;
    }

    public int getElementId() {
        return mElementId;
    }

    public void setElementId(int elementId) {
        this.mElementId = elementId;
    }

    /**
     * Get the ElementViewContainer.TouchEventHandler.
     * 
     * @return null means we don't need ElementViewContainer.TouchEventHandler
     */
    public ElementViewContainer.TouchEventHandler getTouchEventHandler() {
        return null;
    }

    public int getPreferredX(int screenWidth) {
        return 0;
    }

    public int getPreferredY(int screenHeight) {
        return 0;
    }

    public void restrictInBounds(Rect bounds) {

    }

    public boolean isOperating() {
        return mIsOperating;
    }

    public void setIsOperating(boolean isOperating) {
        this.mIsOperating = isOperating;
    }

    public void startSimpleDiy() {

    }

    public void finishSimpleDiy() {

    }

    @Override
    public void onElementButtonClicked(int elementBtn) {
        // Only the help icon is handled here, opening the help screen with index 4; other button
        // ids are ignored unless a subclass overrides this method.
        if (elementBtn == R.drawable.icon_help) {
            Intent intent = new Intent(getContext(), HelpActivity.class);
            intent.putExtra("KEY_HELP_INDEX_ID", 4);
            getContext().startActivity(intent);
        }
    }
}
