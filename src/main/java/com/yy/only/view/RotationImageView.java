/*
 * An ImageView that draws its own loading drawable, centered in a square sized by the view width.
 * While spinning it turns the drawable 15 degrees per frame and schedules the next frame 50 ms
 * later.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;

public class RotationImageView extends ImageView {
    private boolean spinning;
    private float rotation;
    private Drawable loadingDrawable;

    /**
     * Must be called before anything shows: onDraw draws nothing while the drawable is null and
     * never calls the ImageView's own drawing.
     */
    public final void loadLoadingDrawable() {
        loadingDrawable = getResources().getDrawable(R.drawable.lol_loading);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = loadingDrawable;

        if (drawable != null) {
            // The drawable rotates around the view's center because the origin is moved there
            // first.
            canvas.translate(getWidth() / 2, getHeight() / 2);

            if (spinning) {
                // Each 50 ms frame adds 15 degrees, about 300 degrees per second; the modulo keeps
                // the angle below 360.
                rotation += 15f;
                canvas.rotate(rotation);
                rotation = rotation % 360f;
            }

            drawable.setBounds(-getWidth() / 2, -getWidth() / 2,
                    getWidth() / 2, getWidth() / 2);
            drawable.draw(canvas);

            if (spinning) {
                // Each spinning draw queues one more redraw task, so the loop runs until stopSpin.
                postDelayed(new RotationImageViewInvalidator(this), 50);
            }
        }
    }

    public final void startSpin() {
        spinning = true;
        invalidate();
    }

    /**
     * The next frame is no longer scheduled, and the current angle is kept.
     */
    public final void stopSpin() {
        spinning = false;
    }

    public final void clearDrawable() {
        loadingDrawable = null;
    }
}
