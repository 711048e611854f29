/*
 * Image view for a theme list item that draws extra layers over its bitmap: an in-use border, a
 * VIP flag or unlock badge, and a progress shade with a spinning loading icon. The setters change
 * flags, load bitmaps lazily and then invalidate. onDraw reads those fields, and while progress is
 * shown it keeps requesting new frames, so the spinner animates until showProgress is cleared.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class ThemeListItemView extends ImageView {
    boolean inUse = false;

    Drawable borderDrawable;
    boolean showProgress = false;
    int progress = 0;
    /**
     * Black at alpha 64 out of 255, a light translucent shade.
     */
    int progressColor = Color.argb(64, 0, 0, 0);
    Bitmap loadingBitmap;
    Paint progressPaint = new Paint();
    private boolean showVipFlag = false;
    private boolean showVipUnlock = false;
    private Bitmap vipFlagBitmap;
    private Bitmap vipUnlockBitmap;
    /**
     * Spinner angle in degrees, raised by 10 on each progress frame.
     */
    float rotation = 0;

    Rect contentRect = new Rect();
    RectF contentRectF = new RectF();

    public ThemeListItemView(Context context) {
        super(context);
    }

    public ThemeListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void loadVipFlag(boolean show) {
        // Returns early when nothing changes, so repeated calls cause no redraw.
        if (showVipFlag == show) {
            return;
        }
        showVipFlag = show;
        // The flag bitmap is decoded once and kept even after the flag is hidden.
        if (showVipFlag && vipFlagBitmap == null) {
            vipFlagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vip_theme_flag);
        }
        invalidate();
    }

    public final void loadVipUnlock() {
        if (!showVipUnlock) {
            return;
        }
        showVipUnlock = false;
        if (showVipUnlock && vipUnlockBitmap == null) {
            vipUnlockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_vip_unlock);
        }
        invalidate();
    }

    public final void setInUse(final boolean nowInUse) {
        if (nowInUse == inUse) {
            return;
        }
        inUse = nowInUse;
        if (inUse) {
            // The border drawable is fetched again each time the item becomes in use. It is kept
            // when the item leaves use, but it is drawn only while inUse is true.
            borderDrawable = getResources().getDrawable(R.drawable.in_use_border);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Content bounds exclude padding and are recomputed on every draw, so size or padding
        // changes take effect.
        contentRectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight()
                - getPaddingBottom());
        contentRect
                .set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.onDraw(canvas);

        // All overlays are skipped unless the current drawable is a BitmapDrawable.
        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            if (inUse) {
                if (borderDrawable != null) {
                    borderDrawable.setBounds(contentRect);
                    borderDrawable.draw(canvas);
                }
            }

            // The flag takes precedence, and the unlock badge draws only when the flag is off.
            if (showVipFlag) {
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.drawBitmap(vipFlagBitmap, 0, 0, null);
                canvas.restore();
            } else if (showVipUnlock) {
                canvas.save();
                // The unlock badge sits at the left edge, 10 dp down, ignoring padding.
                canvas.translate(0, DisplayUtils.dpToPx(10.0F));
                canvas.drawBitmap(vipUnlockBitmap, 0, 0, null);
                canvas.restore();
            }

            if (showProgress) {
                int downHeight = getHeight() - (getPaddingTop() + getPaddingBottom());
                // The shade covers the part not yet done: with 180 px of content height and
                // progress 30, it is 70 * 180 / 100 = 126 px tall, measured down from the top
                // padding.
                int downProgressHeight = (100 - progress) * downHeight / 100;
                progressPaint.setColor(progressColor);
                canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), downProgressHeight
                        + getPaddingTop(), progressPaint);
                canvas.save();
                // Moves the origin to the bitmap's centre, 5 dp in from the bottom-left corner, so
                // the rotation spins the bitmap in place.
                canvas.translate(DisplayUtils.dpToPx(5.0F) + loadingBitmap.getWidth() / 2, getHeight()
                        - (DisplayUtils.dpToPx(5.0F) + loadingBitmap.getHeight() / 2));
                canvas.rotate(rotation);
                canvas.drawBitmap(loadingBitmap, -loadingBitmap.getWidth() / 2, -loadingBitmap.getHeight() / 2, null);
                canvas.restore();
                rotation += 10;
                // Requesting the next frame from inside onDraw forms the animation loop.
                postInvalidateOnAnimation();
            }
        }

    }

    @Override
    public void postInvalidateOnAnimation() {
        // postInvalidateOnAnimation exists from API 16 onward; older versions fall back to a plain
        // invalidate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }
}
