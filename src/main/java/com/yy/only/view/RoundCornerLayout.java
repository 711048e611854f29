/*
 * A LinearLayout that paints its own rounded background, switches to a lighter colour while a
 * finger is down, and reports a click itself when the touch is released within a second.
 * onTouchEvent keeps the pressed flag and press time and calls invalidate. onDraw reads the flag
 * to pick the fill colour, lets super draw, and, when showLoading is set, draws loadingBitmap
 * turned by rotation near the right edge.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class RoundCornerLayout extends LinearLayout {
    /**
     * Radius in pixels, used as both the x and the y radius of the background's rounded corners.
     */
    private int cornerRadius = 17;
    /**
     * Colours are kept as strings and parsed with Color.parseColor on every draw; normalColor is
     * used when not pressed, pressedColor while pressed.
     */
    private String normalColor = "#53cc50";
    private String pressedColor = "#64d660";
    private boolean pressed;
    private long pressTime;
    private boolean showLoading;
    private Bitmap loadingBitmap;
    private OnClickListener clickListener;
    /**
     * Angle in degrees that onDraw applies to the loading bitmap about its own centre.
     */
    float rotation;

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap();
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public RoundCornerLayout(Context context) {
        super(context);
        loadBitmap();
    }

    /**
     * Decodes the loading image once per instance; onDraw reads its width and height whenever
     * showLoading is set.
     */
    private void loadBitmap() {
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // Only a release less than 1000 ms after the press counts as a click: held for
                // 1200 ms, the listener is not called, though the pressed colour is still cleared.
                long duration = System.currentTimeMillis() - pressTime;
                if (clickListener != null && duration < 1000) {
                    clickListener.onClick(this);
                }
                break;
            default:
                // Other actions, such as moves, are consumed without a redraw; returning true
                // keeps the rest of the gesture coming to this view.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        if (pressed) {
            paint.setColor(Color.parseColor(pressedColor));
        } else {
            paint.setColor(Color.parseColor(normalColor));
        }
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        super.onDraw(canvas);

        if (showLoading) {
            canvas.save();
            // With dpToPx(50) at 150 px and a 60 px wide bitmap, width is 150 - 45 = 105, so the
            // bitmap's centre is placed 105 px left of the right edge, halfway down.
            int width = DisplayUtils.dpToPx(50.0f) - (DisplayUtils.dpToPx(50.0f) - loadingBitmap.getWidth()) / 2;
            canvas.translate(this.getWidth() - width, this.getHeight() / 2);
            // The rotation is about the translated origin, and the bitmap is drawn centred on it,
            // so it spins in place.
            canvas.rotate(rotation);
            canvas.drawBitmap(loadingBitmap, -loadingBitmap.getWidth() / 2, -loadingBitmap.getHeight() / 2, paint);
            // Each frame drawn while showLoading is set posts a RoundCornerLayoutRotator to run 30
            // ms later.
            postDelayed(new RoundCornerLayoutRotator(this), 30);
            canvas.restore();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored rather than passed to super, so it is reached only through
        // onTouchEvent's own timing check.
        clickListener = l;
    }
}
