/*
 * A horizontal bar fills from the left edge to a percentage of the view width and animates toward
 * a target value over 200 ms. setProgressAnimated records a start value, a target and a start
 * time; onDraw derives the interpolated value from the clock and keeps requesting frames until 200
 * ms have passed. enableGradient swaps the flat green fill for a multi-stop gradient and posts a
 * delayed task for one second later.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    /**
     * progress is the value drawn; startProgress and targetProgress bound the running animation,
     * and all three are treated as percentages of the width.
     */
    private int progress = 0, startProgress = 0, targetProgress = 0;
    private long startTime;
    boolean useGradient = false;
    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private int color = Color.rgb(75, 182, 52);
    private boolean animating = false;
    private LinearGradient gradient;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressView(Context context) {
        super(context);
    }

    /**
     * The gradient spans exactly 0 to the current width, so it is rebuilt on every layout to
     * follow size changes.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        gradient = new LinearGradient(0, 0, getWidth(), 0, new int[] {
                Color.parseColor("#48b931"), Color.parseColor("#2dffb7"),
                Color.parseColor("#1eb3d8"), Color.parseColor("#894ff5"),
                Color.parseColor("#ff009c") }, new float[] { 0, 0.25f, 0.5f,
                0.75f, 1 }, Shader.TileMode.CLAMP);
    }

    /**
     * Jumps to 0 without animating and cancels any running animation, so the next onDraw no longer
     * interpolates.
     */
    public final void reset() {
        targetProgress = 0;
        startProgress = 0;
        if (animating) {
            animating = false;
            progress = 0;
            targetProgress = 0;
            startProgress = 0;
            invalidate();
        } else {
            if (progress != 0) {
                progress = 0;
                invalidate();
            }
            startProgress = targetProgress = progress;
        }
    }

    /**
     * Only values above the current target start an animation; equal or lower values are ignored,
     * so the bar goes back down only through reset.
     */
    public final void setProgressAnimated(int p) {
        if (p > targetProgress) {
            targetProgress = p;
            startProgress = progress;
            // Clamps the start so the animation never sweeps downward.
            if (startProgress > targetProgress)
                startProgress = targetProgress;

            animating = true;
            startTime = System.currentTimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public final void enableGradient() {
        if (!useGradient) {
            useGradient = true;
            postDelayed(new ProgressViewGradientOff(this), 1000);
            invalidate();
        }
    }

    // the gradient shows for one second after enableGradient
    static void disableGradient(ProgressView view) {
        view.useGradient = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Linear in elapsed time: from 20 to 80, after 100 ms the bar shows 20 + 60 * 100 / 200 =
        // 50; past 200 ms the value snaps to 80 and no further frame is requested.
        if (animating) {
            long time = System.currentTimeMillis();
            if (time - startTime > 200) {
                animating = false;
                progress = targetProgress;
            } else {
                progress = (int) ((startProgress + (long) (targetProgress - startProgress)
                        * (time - startTime) / 200));
                postInvalidateOnAnimation();
            }
        }

        // Percentage to pixels: width 400 and progress 50 gives 200; multiplying before dividing
        // stops integer division from truncating to 0.
        int progressX = getWidth() * progress / 100;

        rect.set(0, 0, progressX, getHeight());
        paint.setColor(color);

        // A set shader supplies the fill instead of the paint color, so the gradient replaces the
        // green while useGradient is true.
        if (!useGradient)
            paint.setShader(null);
        else
            paint.setShader(gradient);

        canvas.drawRect(rect, paint);
    }

    /**
     * postInvalidateOnAnimation exists only from Jelly Bean on; older devices fall back to a plain
     * invalidate, which must then run on the UI thread.
     */
    @Override
    public void postInvalidateOnAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            super.postInvalidateOnAnimation();
        else
            invalidate();
    }
}
