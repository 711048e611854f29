/*
 * The ticker is posted frameDelay ms after the view is attached and removed when it is detached.
 * advanceFrame steps frame through the eight-frame cycle and invalidates the view, and onDraw
 * derives every dot's brightness from frame.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一圈圆点，亮点逐帧转动
 */
public class LockLoadingView extends View {
    static final int FRAME_COUNT = 8;
    /**
     * Not final, so the delay is shared by all instances and can be changed for all of them at
     * once.
     */
    static long frameDelay = 100;

    private int frame = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable ticker = new LockLoadingViewTicker(this);

    public LockLoadingView(Context context) {
        super(context);
    }

    public LockLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void advanceFrame(LockLoadingView view) {
        view.frame = (view.frame + 1) % FRAME_COUNT;
        view.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the ticker first keeps repeated attaches from queuing it twice.
        removeCallbacks(ticker);
        postDelayed(ticker, frameDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float dot = size / 10f;
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < FRAME_COUNT; i++) {
            paint.setColor(0xFF999999);
            // Brightness falls by 28 per step behind the current frame: the dot at frame gets 255,
            // the one before it 227, and the farthest 59.
            paint.setAlpha(255 - (frame - i + FRAME_COUNT) % FRAME_COUNT * 28);
            // Each dot has a radius of a tenth of the size and is centred one radius in from the
            // edge, so it touches the edge; the 45-degree rotation then places the next dot.
            canvas.drawCircle(0, -size / 2f + dot, dot, paint);
            canvas.rotate(360f / FRAME_COUNT);
        }
    }
}
