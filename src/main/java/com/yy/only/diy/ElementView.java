package com.yy.only.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.view.CenterProvider;

import java.util.ArrayList;

/**
 * The view of an Element: holds the element's content and, while the element is selected on a stage in the
 * edit state, draws its border, its removal button, its config buttons and the rotate/scale handle.
 * ElementViewContainer places it at the container's centre moved by the offsets.
 */
public class ElementView extends FrameLayout {

    public enum HitTestResult {
        CONTENT,
        ROTATE_AND_SCALE,
        BUTTON
    }

    public interface OnElementButtonClickListener {
        void onElementButtonClicked(int buttonDrawableResId);
    }

    static class ConfigButton {
        int resId;
        Drawable drawable;
        int gravity;
        boolean enabled = true;
    }

    /**
     * Negative sentinels stay clear of config button indexes, which start at 0.
     */
    private static final int REMOVAL_BUTTON = -2;
    private static final int NO_BUTTON = -1;

    private final Element mElement;
    private OnElementButtonClickListener mListener;
    private final ArrayList<ConfigButton> mButtons = new ArrayList<ConfigButton>();
    private Drawable mRemovalDrawable;
    private int mRemovalButtonGravity = Gravity.TOP | Gravity.LEFT;
    private int mButtonSize;
    private int mPressedButton = NO_BUTTON;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mTmpRect = new Rect();

    private boolean mSelectable;
    private boolean mRemovable;
    private boolean mRotatable;
    private boolean mScalable;
    private boolean mHorizontalTranslatable;
    private boolean mVerticalTranslatable;
    private boolean mFocus;
    private boolean mCaptured;
    private int mOffsetH;
    private int mOffsetV;

    public ElementView(Context context, Element element) {
        super(context);
        mElement = element;
        // All buttons and the handle share one square size of 24 dp.
        mButtonSize = DisplayUtils.dpToPx(24);
        mRemovalDrawable = getResources().getDrawable(R.drawable.delete);
    }

    public Element getElement() {
        return mElement;
    }

    public void setOnElementButtonClickListener(OnElementButtonClickListener listener) {
        mListener = listener;
    }

    public void setSelectable(boolean flag) {
        mSelectable = flag;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setRemovable(boolean flag) {
        mRemovable = flag;
        invalidate();
    }

    public boolean isRemovable() {
        return mRemovable;
    }

    public void setRotatable(boolean flag) {
        mRotatable = flag;
        invalidate();
    }

    public boolean isRotatable() {
        return mRotatable;
    }

    public void setScalable(boolean flag) {
        mScalable = flag;
        invalidate();
    }

    public boolean isScalable() {
        return mScalable;
    }

    public void setHorizontalTranslatable(boolean flag) {
        mHorizontalTranslatable = flag;
    }

    public boolean isHorizontalTranslatable() {
        return mHorizontalTranslatable;
    }

    public void setVerticalTranslatable(boolean flag) {
        mVerticalTranslatable = flag;
    }

    public boolean isVerticalTranslatable() {
        return mVerticalTranslatable;
    }

    public boolean isTranslatable() {
        return mHorizontalTranslatable || mVerticalTranslatable;
    }

    public void setFocus(boolean focus) {
        mFocus = focus;
        invalidate();
    }

    public void setCaptured(boolean captured) {
        mCaptured = captured;
        invalidate();
    }

    // Selection belongs to the element, not to the views of its content.
    @Override
    public void dispatchSetSelected(boolean selected) {
    }

    /**
     * Returns the index used by the update, disable and enable calls. Indexes never shift, since
     * buttons are never removed here.
     */
    public int addConfigButton(int drawableResId, int gravity) {
        ConfigButton button = new ConfigButton();
        button.resId = drawableResId;
        button.drawable = getResources().getDrawable(drawableResId);
        button.gravity = gravity;
        mButtons.add(button);
        invalidate();
        return mButtons.size() - 1;
    }

    /**
     * An out-of-range index is ignored without error.
     */
    public void updateConfigButton(int index, Drawable drawable) {
        if (index >= 0 && index < mButtons.size()) {
            mButtons.get(index).drawable = drawable;
            invalidate();
        }
    }

    public void disableConfigButton(int index) {
        if (index >= 0 && index < mButtons.size()) {
            mButtons.get(index).enabled = false;
            invalidate();
        }
    }

    public void enableConfigButton(int index) {
        if (index >= 0 && index < mButtons.size()) {
            mButtons.get(index).enabled = true;
            invalidate();
        }
    }

    public void setRemovalButtonGravity(int gravity) {
        mRemovalButtonGravity = gravity;
        invalidate();
    }

    public int getOffsetH() {
        return mOffsetH;
    }

    public int getOffsetV() {
        return mOffsetV;
    }

    public void setOffsetH(int offsetH) {
        mOffsetH = offsetH;
        relayout();
    }

    public void setOffsetV(int offsetV) {
        mOffsetV = offsetV;
        relayout();
    }

    /**
     * Inside ElementViewContainer only this child is placed again; elsewhere a full layout is
     * requested.
     */
    private void relayout() {
        if (getParent() instanceof ElementViewContainer) {
            ((ElementViewContainer) getParent()).layoutChild(this);
        } else {
            requestLayout();
        }
    }

    /** The point of this view placed at the container's centre: the content's centre when it provides one. */
    public int getCenterX() {
        // Adds the content's left margin. For example, width 200 with content 160 wide and centre
        // 50 gives 20 + 50 = 70. Returns 0 before measuring.
        View content = getChildAt(0);
        if (content instanceof CenterProvider) {
            return (getMeasuredWidth() - content.getMeasuredWidth()) / 2 + ((CenterProvider) content).getCenterX();
        }
        return getMeasuredWidth() / 2;
    }

    public int getCenterY() {
        View content = getChildAt(0);
        if (content instanceof CenterProvider) {
            // Content sits at the top (CENTER_HORIZONTAL only), so its own Y is used with no
            // margin added.
            return ((CenterProvider) content).getCenterY();
        }
        return getMeasuredHeight() / 2;
    }

    // The locks measure themselves narrower than the element (margins on both sides): their content is centred.
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp.width, lp.height, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Buttons, handle and border exist only while the element is selected on a stage in the edit
     * state.
     */
    private boolean isEditing() {
        Stage stage = mElement.getStage();
        return isSelected() && stage != null && stage.getState() == Stage.STATE_EDIT;
    }

    /**
     * Returns the shared mTmpRect, so use it before the next call. For example, a 100x80 view with
     * BOTTOM|RIGHT gives (76,56)-(100,80).
     */
    private Rect buttonBounds(int gravity) {
        Gravity.apply(gravity, mButtonSize, mButtonSize, new Rect(0, 0, getWidth(), getHeight()), mTmpRect);
        return mTmpRect;
    }

    /**
     * The removal button wins over config buttons, and among config buttons the first added wins
     * where they overlap.
     */
    private int buttonAt(float x, float y) {
        if (!isEditing()) {
            return NO_BUTTON;
        }
        if (mRemovable && buttonBounds(mRemovalButtonGravity).contains((int) x, (int) y)) {
            return REMOVAL_BUTTON;
        }
        for (int i = 0; i < mButtons.size(); i++) {
            ConfigButton button = mButtons.get(i);
            if (button.enabled && buttonBounds(button.gravity).contains((int) x, (int) y)) {
                return i;
            }
        }
        return NO_BUTTON;
    }

    /** What lies at (x, y) in this view's own coordinates. */
    public HitTestResult hitTest(float x, float y) {
        if (buttonAt(x, y) != NO_BUTTON) {
            return HitTestResult.BUTTON;
        }
        // Checked after the buttons, so a button placed at BOTTOM|RIGHT takes the touch over the
        // handle.
        if (isEditing() && (mRotatable || mScalable)
                && buttonBounds(Gravity.BOTTOM | Gravity.RIGHT).contains((int) x, (int) y)) {
            return HitTestResult.ROTATE_AND_SCALE;
        }
        return HitTestResult.CONTENT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down on a button is taken from the children; every other touch reaches the
        // content.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && buttonAt(ev.getX(), ev.getY()) != NO_BUTTON;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedButton = buttonAt(ev.getX(), ev.getY());
                return mPressedButton != NO_BUTTON;
            case MotionEvent.ACTION_UP:
                int button = mPressedButton;
                mPressedButton = NO_BUTTON;
                // A click counts only when the up lands on the same button as the down. isEditing
                // held at the down, so getStage is not null.
                if (button != NO_BUTTON && button == buttonAt(ev.getX(), ev.getY())) {
                    if (button == REMOVAL_BUTTON) {
                        mElement.getStage().onRemoveElementView(this);
                    } else if (mListener != null) {
                        mListener.onElementButtonClicked(mButtons.get(button).resId);
                    }
                }
                // The up is consumed even when no click happened.
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressedButton = NO_BUTTON;
                break;
        }
        return mPressedButton != NO_BUTTON;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isEditing()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        // A thicker border marks focus or capture.
        mPaint.setStrokeWidth(mCaptured || mFocus ? 3 : 2);
        mPaint.setColor(Color.WHITE);
        // Inset by 1 so the 2 px stroke, centred on the path, stays inside the view.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mPaint);
        if (mRemovable) {
            mRemovalDrawable.setBounds(buttonBounds(mRemovalButtonGravity));
            mRemovalDrawable.draw(canvas);
        }
        for (ConfigButton button : mButtons) {
            if (button.enabled && button.drawable != null) {
                button.drawable.setBounds(buttonBounds(button.gravity));
                button.drawable.draw(canvas);
            }
        }
        if (mRotatable || mScalable) {
            Rect handle = buttonBounds(Gravity.BOTTOM | Gravity.RIGHT);
            mPaint.setStyle(Paint.Style.FILL);
            // The handle is a filled white circle as wide as a button.
            canvas.drawCircle(handle.exactCenterX(), handle.exactCenterY(), mButtonSize / 2f, mPaint);
        }
    }
}
