/*
 * Sliding tool panel that connects a SlidingToolPanel controller to its tool rows and serves as
 * their PanelContent. initLines creates the controller, registers this panel as its progress
 * listener and initialises the rows. It must run before any method that uses the controller or the
 * rows. Touches are forwarded to the controller, and progress updates fade a hand hint view. A
 * separate repeating animation moves a hand inside a supplied container until stopHandAnimation
 * removes that container.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class ToolPanel extends RelativeLayout implements ProgressListener, PanelContent {
    private SlidingToolPanel controller;
    private ViewGroup handContainer;
    private ScrollableToolView toolPager;
    private ToolLineTwo lineTwo;
    private ToolLineThree lineThree;
    /**
     * Set only outside the layout editor; initLines passes it to the controller.
     */
    private Context context;
    private View handView;
    private ValueAnimator handAnimator;

    public ToolPanel(Context context) {
        super(context);
        if (!isInEditMode())
            this.context = context;
    }

    public ToolPanel(Context context, AttributeSet set) {
        this(context, set, 0);
        if (!isInEditMode())
            this.context = context;
    }

    public ToolPanel(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        if (!isInEditMode())
            this.context = context;
    }

    public final void initLines() {
        controller = new SlidingToolPanel(context, this);
        controller.setProgressListener(this);
        // line_1 is the pager, which inflates its own three rows, separate from line_2 and line_3
        // here.
        toolPager = (ScrollableToolView) findViewById(R.id.line_1);
        lineTwo = (ToolLineTwo) findViewById(R.id.line_2);
        lineThree = (ToolLineThree) findViewById(R.id.line_3);
        // The order matters for the static torch surface. The pager's own ToolLineTwo takes it
        // first, then line_2's initButtons moves it into line_2.
        toolPager.initLines(this);
        lineTwo.initButtons(this);
        lineThree.initControls(this);
    }

    public final void refreshLines() {
        toolPager.refreshLines();
        lineTwo.refreshFlashState();
        lineThree.refresh();
    }

    public final boolean dispatchTouch(MotionEvent e) {
        return controller.handleTouch(e);
    }

    @Override
    public final void refresh() {
        // As PanelContent, refresh closes the controller; CameraClickListener calls it before
        // launching the camera.
        controller.close();
    }

    @Override
    public final View getContentView() {
        // The parent's window layout params are the ones ToolLineThree changes to set screen
        // brightness.
        return (View) getParent();
    }

    @Override
    public final void onProgress(int progress) {
        if (handView != null) {
            // The hint is hidden at full progress. Alpha falls linearly from 102 at progress 0 to
            // 0 at 100; for example, progress 50 gives 51.
            if (progress == 100) {
                handView.setVisibility(View.INVISIBLE);
            } else {
                handView.setVisibility(View.VISIBLE);
            }

            int alpha = (100 - progress) * 102 / 100;
            handView.getBackground().setAlpha(alpha);
        }
    }

    public final void onPanelShown() {
        controller.toggleSimple();
    }

    public final void onPanelHidden() {
        controller.resetLayout();
    }

    public final boolean isControllerActive() {
        return controller.isExpanded();
    }

    public final boolean isControllerReady() {
        return controller.isSimpleMode();
    }

    public final void setHandView(View v) {
        handView = v;
    }

    public final void startHandAnimation(ViewGroup parent) {
        handContainer = parent;
        // The hand is looked up inside the given container, and its layout params must be
        // RelativeLayout params for the update listener's cast.
        View hand = parent.findViewById(R.id.hand);

        // The bottom margin rises from 0 to 100 dp over one second and falls back over the next,
        // repeating until cancelled.
        handAnimator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(100.0F));
        handAnimator.setRepeatCount(ValueAnimator.INFINITE);
        handAnimator.setDuration(1000);
        handAnimator.setInterpolator(new LinearInterpolator());
        handAnimator.setRepeatMode(ValueAnimator.REVERSE);
        handAnimator.addUpdateListener(new HandAnimatorUpdateListener(this, hand));
        handAnimator.start();
    }

    public final void stopHandAnimation() {
        if (handAnimator != null) {
            handAnimator.cancel();
        }

        // Removes the whole container from its parent and forgets it, so a later call only cancels
        // the animator again.
        if (handContainer != null) {
            ((ViewGroup) handContainer.getParent()).removeView(handContainer);
            handContainer = null;
        }
    }

    public final boolean isControllerBusy() {
        return controller.isDragged();
    }

    public static void clearStaticState() {
    }

    public final void resetTools() {
        // Before initLines the pager is null and nothing happens. Otherwise the pager returns to
        // page 0 with scrolling disabled, and the flash and brightness rows are refreshed.
        if (toolPager != null) {
            toolPager.setScrollEnabled(false);
            toolPager.setCurrentItem(0);
            lineTwo.refreshFlashState();
            lineThree.refresh();
        }
    }

}
