/*
 * Draws a row of four circle outlines and fills the first few with a dot, to show how many
 * password characters have been entered. The count lives in mInputCount and changes only through
 * increaseInput, decreaseInput and resetInput. Each of these redraws only when the count actually
 * changes. Sizes come from dimension resources read once at construction, and setColor recolors
 * the outlines and the dots together.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.tokyoghoul3.R;

public class PasswordInputIndicator extends View {
    private int mOuterRadius;
    private int mInnerRadius;
    private int mSpacing;
    /**
     * Number of filled circles, kept within 0..TOTAL_INPUT_COUNT by the increase and decrease
     * methods.
     */
    private int mInputCount = 0;

    public static final int TOTAL_INPUT_COUNT = 4;

    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mColor = Color.WHITE;

    public PasswordInputIndicator(Context context) {
        super(context);
        init();
    }

    public PasswordInputIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Resources resource = getResources();
        mOuterRadius = resource.getDimensionPixelSize(R.dimen.password_lock_indicator_outer_radius);
        mInnerRadius = resource.getDimensionPixelSize(R.dimen.password_lock_indicator_inner_radius);
        mSpacing = resource.getDimensionPixelSize(R.dimen.password_lock_indicator_spacing);
        int strokeWidth = resource.getDimensionPixelSize(R.dimen.password_lock_indicator_circle_stroke_width);
        mStrokePaint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * Returns true only when a slot was filled; once all four are filled, further calls return
     * false and cause no redraw.
     */
    public boolean increaseInput() {
        boolean changed = false;
        if (mInputCount < TOTAL_INPUT_COUNT) {
            ++mInputCount;
            changed = true;
        }

        if (changed) {
            invalidate();
        }
        return changed;
    }

    /**
     * Returns false at zero, so callers can tell an already empty indicator apart from a
     * successful removal.
     */
    public boolean decreaseInput() {
        boolean changed = false;
        if (mInputCount > 0) {
            --mInputCount;
            changed = true;
        }

        if (changed) {
            invalidate();
        }
        return changed;
    }

    public void resetInput() {
        if (mInputCount != 0) {
            mInputCount = 0;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int spacing = mSpacing;
        // Distance between the centers of neighbouring circles.
        int itemWidth = mOuterRadius + spacing;
        // center of the first circle, so that the row of circles is centered horizontally
        int startLeft = width / 2 - itemWidth * 3 / 2;
        float centerY = height / 2f;

        mStrokePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);

        mStrokePaint.setStrokeWidth(5f);
        mStrokePaint.setColor(mColor);
        mFillPaint.setColor(mColor);
        // The four centers span three item widths, which is why startLeft subtracts one and a half
        // of them. For width 200 and itemWidth 40, startLeft is 100 - 120/2 = 40, so the centers
        // fall at 40, 80, 120 and 160 around the midpoint 100.
        for (int i = 0, centerX = startLeft; i < TOTAL_INPUT_COUNT; i++, centerX += itemWidth) {
            canvas.drawCircle(centerX, centerY, mOuterRadius / 2f, mStrokePaint);
            // Only circles with an index below the count get a dot, so inputs fill from left to
            // right.
            if (i < mInputCount) {
                canvas.drawCircle(centerX, centerY, mInnerRadius / 2f, mFillPaint);
            }
        }
    }
}
