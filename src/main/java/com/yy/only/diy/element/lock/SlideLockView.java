/*
 * Hosts a single centered child that the user drags sideways to unlock. Releasing after a drag of
 * more than half the view's width slides the child off to the right and then notifies the
 * SlideLockOnSlideOutListener, while a shorter drag springs it back. Touch handling is active only
 * after setInUse(true); while active, the view intercepts every touch, so its child receives none.
 * mInitialMotion, recorded on ACTION_DOWN, is the reference point for both dragging and the
 * release decision. mSlideAnimation holds at most one running slide animation.
 */
package com.yy.only.diy.element.lock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SlideLockView extends FrameLayout {

    SlideLockOnSlideOutListener mListener;
    private boolean mInUse = false;

    private static final int MARGIN_H = 30;
    private static final int PADDING = 5;
    ObjectAnimator mSlideAnimation;

    private float mLastMotion;
    private float mInitialMotion;

    public SlideLockView(Context context) {
        super(context);

        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public void setInUse(boolean isInUse) {
        mInUse = isInUse;
    }

    public void setListener(SlideLockOnSlideOutListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(View child) {
        // A child added without layout params is centered at its natural size.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(child, lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consume = false;

        if (!mInUse) {
            return false;
        }

        final int action = ev.getActionMasked();
        final float x = ev.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mInitialMotion = x;
            break;
        case MotionEvent.ACTION_MOVE:
            mLastMotion = x;
            break;
        }
        // While in use, every event is claimed, so the whole gesture goes to onTouchEvent and not
        // to the child.
        consume = true;

        return consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = false;
        if (!mInUse) {
            return false;
        }

        final int action = ev.getActionMasked();
        final float x = ev.getX();
        View view = getUniqueChild();

        switch (action) {
        case MotionEvent.ACTION_MOVE: {
            float distance = x - mInitialMotion;
            if (view != null) {
                // Leftward drags are rescaled so the finger's travel toward x = 0 maps onto the
                // child's travel toward the container's left edge. From an initial x of 100, a
                // finger at 50 gives ratio -0.5, and with a child left of 40 the offset is -20.
                if (!(distance > 0)) {
                    float ratio = distance / mInitialMotion;
                    distance = ratio * view.getLeft();
                }

                view.setTranslationX(distance);
            }

            mLastMotion = x;
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            int width = getWidth();
            float distance = x - mInitialMotion;
            if (view != null) {
                float threshold = width / 2f;
                // Release decision: in a 300-pixel view, a drag that started at x = 20 must end
                // past x = 170 (a distance above 150) to slide out.
                if (distance > threshold) {
                    slideOut();
                } else {
                    springBack();
                }
            }
            break;
        }
        }
        consume = true;
        return consume;
    }

    private View getUniqueChild() {
        if (getChildCount() == 0) {
            return null;
        }

        return getChildAt(0);
    }

    private void springBack() {
        // Listeners are removed before cancelling because cancel also fires onAnimationEnd.
        // Otherwise an interrupted slide-out would still report onSlideOut.
        if (mSlideAnimation != null) {
            mSlideAnimation.removeAllListeners();
            mSlideAnimation.cancel();
            mSlideAnimation = null;
        }

        View view = getUniqueChild();
        if (view == null) {
            return;
        }

        mSlideAnimation = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0);
        mSlideAnimation.setDuration(200);
        mSlideAnimation.setInterpolator(new OvershootInterpolator(1));
        mSlideAnimation.start();
    }

    private void slideOut() {
        if (mSlideAnimation != null) {
            mSlideAnimation.removeAllListeners();
            mSlideAnimation.cancel();
            mSlideAnimation = null;
        }
        View view = getUniqueChild();
        if (view == null) {
            return;
        }

        int width = getWidth();
        // The end value width - left puts the child's left edge at the container's right edge.
        mSlideAnimation = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), width - view.getLeft());
        mSlideAnimation.setInterpolator(new AccelerateInterpolator());
        mSlideAnimation.setDuration(200);
        mSlideAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onSlideOut();
                }
                // Clearing the field after completion means the next springBack or slideOut finds
                // nothing left to cancel.
                mSlideAnimation = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mSlideAnimation.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Measures the content 60 pixels narrower than offered (MARGIN_H on each side) in EXACTLY
        // mode, so a 400-pixel width becomes exactly 340. The height spec passes through
        // unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width - MARGIN_H * 2, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void reset() {
        View view = getUniqueChild();
        // Must be called only after a child has been added, because getUniqueChild returns null
        // when there is none.
        view.setTranslationX(0);
    }

}
