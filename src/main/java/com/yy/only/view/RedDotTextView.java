/*
 * A TextView that can draw a red dot image just to the right of its text, near the top, and widens
 * its measured width to leave room for the dot.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class RedDotTextView extends TextView {
    /**
     * Gap between the end of the text and the dot, in dp; it is converted to pixels wherever it is
     * used.
     */
    private int dotMargin = 13;
    /**
     * Read only in onDraw, so whoever sets it must invalidate the view afterwards.
     */
    public boolean showRedDot;

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedDotTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RedDotTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showRedDot) {
            // The bitmap is decoded again on every draw in which the dot is shown.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.red_dot);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(getTextSize());
            // A fresh Paint of the same size measures the whole text as one line from the left
            // edge, so padding and the view's typeface are not counted.
            int x = (int) paint.measureText(getText().toString()) + DisplayUtils.dpToPx(dotMargin);
            canvas.drawBitmap(bitmap, x, DisplayUtils.dpToPx(5.0F), paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // leave room for the dot to the right of the text, within the offered width
        int width = getMeasuredWidth() + DisplayUtils.dpToPx(dotMargin);

        // resolveSize keeps the widened width within the parent's measure spec; under an EXACTLY
        // spec the width stays the given size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
    }
}
