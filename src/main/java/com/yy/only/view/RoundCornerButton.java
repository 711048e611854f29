/*
 * A custom-drawn button showing a number inside a filled circle on the left, with a title and a
 * subtitle stacked to its right. It handles touches itself in dispatchTouchEvent, tracking a
 * pressed flag that drives the colors through isFocused. On release it reports a click to the
 * listener stored by setOnClickListener. A highlighted flag picks a second color scheme.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.utils.DisplayUtils;

public class RoundCornerButton extends View {
    /**
     * Kept here because setOnClickListener is overridden, so the View's own click handling never
     * sees the listener.
     */
    private View.OnClickListener clickListener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int padding = DisplayUtils.dpToPx(5.0F);
    private boolean pressed;
    private boolean highlighted;

    private String title;
    private String subtitle;
    private int number;
    /**
     * Time of the last DOWN, used to reject long presses as clicks.
     */
    private long pressTime;

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundCornerButton(Context context) {
        super(context);
    }

    /**
     * Consumes every event and never forwards to onTouchEvent; an UP counts as a click only within
     * 1000 ms of the DOWN, and where the finger lifts is not checked.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                pressTime = System.currentTimeMillis();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                if (System.currentTimeMillis() - pressTime < 1000) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Returns the touch state in place of real focus, so the colors in onDraw follow the finger,
     * and any other caller of isFocused sees the same value.
     */
    @Override
    public boolean isFocused() {
        return pressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The filter adds antialiasing and bitmap filtering to everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        paint.setStyle(Paint.Style.FILL);
        // The circle fills the height minus padding on each side: height 100 with padding 5 gives
        // center (55, 50) and radius 45.
        final int circleX = padding + getHeight() / 2, circleY = getHeight() / 2, circleR = getHeight() / 2
                - padding;
        // Pressed wins over highlighted, so a highlighted button still shows the pressed color
        // while touched.
        if (isFocused()) {
            paint.setColor(Color.parseColor("#52b7ff"));
        } else if (highlighted) {
            paint.setColor(Color.parseColor("#5ebe00"));
        } else {
            paint.setColor(Color.parseColor("#e2f3ff"));
        }
        canvas.drawCircle(circleX, circleY, circleR, paint);

        paint.setTextSize(DisplayUtils.spToPx(20.0F));
        String text = String.valueOf(number);
        final int textWidth = (int) paint.measureText(text);
        final int textHeight = measureTextHeight(paint);
        if (isFocused()) {
            paint.setColor(Color.parseColor("#FFFFFF"));
        } else if (!highlighted) {
            paint.setColor(Color.parseColor("#49b3ff"));
        } else {
            paint.setColor(Color.parseColor("#fefefe"));
        }
        // Centered horizontally; the baseline sits a quarter of the text height below the center,
        // which centers the digits vertically only roughly.
        canvas.drawText(text, circleX - textWidth / 2, circleY + textHeight / 4,
                paint);

        // Labels start right of the circle plus two paddings and 5 dp: 55 + 45 + 10 + 5 = 115 px
        // when 5 dp is 5 px.
        final int startX = circleX + circleR + padding * 2
                + DisplayUtils.dpToPx(5.0F);
        // The title is placed around the upper quarter of the height, and the subtitle around the
        // lower quarter.
        final int firstStartY = getHeight() / 4;

        paint.setTextSize(DisplayUtils.spToPx(18.0F));
        paint.setColor(Color.GREEN);
        int labelTextHeight = measureTextHeight(paint);
        int labelPadding = DisplayUtils.spToPx(2.0F);
        int titleY = firstStartY + (labelTextHeight / 4 + labelPadding);
        paint.setColor(Color.parseColor("#49b3ff"));
        // title and subtitle have no default, so both must be set before the view is first drawn.
        canvas.drawText(title, startX, titleY, paint);

        final int secondStartY = getHeight() / 4 * 3;

        paint.setTextSize(DisplayUtils.spToPx(16.0F));
        paint.setColor(Color.GRAY);
        labelTextHeight = measureTextHeight(paint);
        int subtitleY = secondStartY + labelTextHeight / 4 - labelPadding;
        paint.setColor(Color.parseColor("#999999"));
        canvas.drawText(subtitle, startX, subtitleY, paint);

    }

    /**
     * Height from the top of the tallest glyph down to the descent, rounded up plus 2: top -20.5
     * and descent 5.2 give ceil(25.7) + 2 = 28.
     */
    private static int measureTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * The listener is only stored and is invoked from dispatchTouchEvent; the view is not made
     * clickable.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * setTitle, setSubtitle and setNumber do not invalidate, so their changes appear at the next
     * redraw; only setHighlighted redraws at once.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }
}
