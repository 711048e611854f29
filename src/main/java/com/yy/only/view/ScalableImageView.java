/*
 * An ImageView that always measures to the size last given to setFixedSize and can tint its image
 * by multiplying an overlay colour over it. onMeasure ignores the parent's constraints, and onDraw
 * renders the image into an offscreen layer so the overlay blends with the image pixels alone.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
    /**
     * Both start at 0, so the view measures 0 by 0 until setFixedSize is called.
     */
    private int fixedWidth = 0;
    private int fixedHeight = 0;
    /**
     * 0 means no overlay; onDraw skips the multiply step for it.
     */
    private int overlayColor = 0;
    private Paint overlayPaint = new Paint();
    private PorterDuffXfermode overlayXfermode;

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        overlayPaint.setAntiAlias(true);
        overlayXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        // FIT_XY stretches the drawable to fill the fixed size without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }

    public final void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                fixedHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rec = new RectF(0, 0, getWidth(), getHeight());
        int saveCount = canvas.saveLayer(rec, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
        // MULTIPLY sets the result alpha to source alpha times destination alpha, so transparent
        // parts of the image stay transparent and only drawn pixels are tinted.
        if (overlayColor != 0) {
            overlayPaint.setXfermode(overlayXfermode);
            overlayPaint.setColor(overlayColor);
            canvas.drawRect(rec, overlayPaint);
        }
        canvas.restoreToCount(saveCount);
    }
}
