/*
 * The view draws into its own software layer, so the CLEAR rectangle erases only this view's
 * pixels and leaves whatever lies behind it visible. Setters store a value, clamp the position or
 * update a paint, then redraw; those that change the text metrics also request layout. The view is
 * sized to the wider text and the taller line spacing, ignoring the parent's measure specs.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.view.View;

/**
 * Two lines of text: a large one below, and a small one above it whose band is cut out of the large text
 * (hollow) at a vertical position from 0 (top of the large text) to 1 (its bottom).
 */
public class HollowTextView extends View {
    /**
     * An extra cleared margin above and below the band, equal to 20% of the small text's line
     * height, which leaves a gap between the small text and the large letters.
     */
    private static final float BAND_PADDING = 0.2f;

    private String mAboveText = "";
    private String mBelowText = "";
    private Paint mAbovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBelowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mClearPaint = new Paint();
    /**
     * Always kept between 0 and 1 by setPosition.
     */
    private float mPosition;

    public HollowTextView(Context context) {
        super(context);
        mAbovePaint.setTextAlign(Paint.Align.CENTER);
        mBelowPaint.setTextAlign(Paint.Align.CENTER);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setAboveText(String text) {
        mAboveText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setAboveColor(int color) {
        mAbovePaint.setColor(color);
        invalidate();
    }

    public void setAboveSize(float px) {
        mAbovePaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setAboveTypeface(Typeface typeface) {
        mAbovePaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setAboveOpacity(float opacity) {
        // Opacity 0..1 maps to alpha 0..255; 0.5 gives 127.
        mAbovePaint.setAlpha((int) (opacity * 255));
        invalidate();
    }

    public void setBelowText(String text) {
        mBelowText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setBelowColor(int color) {
        mBelowPaint.setColor(color);
        invalidate();
    }

    public void setBelowSize(float px) {
        mBelowPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setBelowTypeface(Typeface typeface) {
        mBelowPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setBelowOpacity(float opacity) {
        mBelowPaint.setAlpha((int) (opacity * 255));
        invalidate();
    }

    public void setPosition(float position) {
        // Out-of-range positions are clamped, so 1.4 becomes 1.
        mPosition = Math.max(0, Math.min(1, position));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = Math.max(mAbovePaint.measureText(mAboveText), mBelowPaint.measureText(mBelowText));
        float height = Math.max(mBelowPaint.getFontSpacing(), mAbovePaint.getFontSpacing());
        // The 2 px margin keeps antialiased edges from being cut at the view's bounds.
        setMeasuredDimension((int) Math.ceil(width) + 2, (int) Math.ceil(height) + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics below = mBelowPaint.getFontMetrics();
        Paint.FontMetrics above = mAbovePaint.getFontMetrics();
        float centerX = getWidth() / 2f;
        // Using -top as the baseline puts the top of the large text's font box at y 0.
        canvas.drawText(mBelowText, centerX, -below.top, mBelowPaint);
        float aboveHeight = above.bottom - above.top;
        // The band slides between the top and bottom of the view. With a view height of 100, a
        // line height of 30 and position 0.5, bandTop is 35; the 6 px padding then clears the area
        // from 29 to 71.
        float bandTop = (getHeight() - aboveHeight) * mPosition;
        // There is no padding when the large text is empty, since its measured width is 0.
        float padding = mBelowPaint.measureText(mBelowText) > 0 ? aboveHeight * BAND_PADDING : 0;
        canvas.drawRect(0, bandTop - padding, getWidth(), bandTop + aboveHeight + padding, mClearPaint);
        // Using bandTop - top as the baseline puts the top of the small text at bandTop, inside
        // the cleared band.
        canvas.drawText(mAboveText, centerX, bandTop - above.top, mAbovePaint);
    }
}
