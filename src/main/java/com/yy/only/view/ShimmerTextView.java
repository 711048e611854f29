/*
 * A TextView that sweeps a highlight across its text: once a mask bitmap is set, it builds a
 * shader from a slice of that mask and, on every frame, draws the text a second time through the
 * shader, shifted further by elapsed time. scheduleShaderBuild builds the shader at once when a
 * text layout exists and otherwise defers it to a global layout listener; onSizeChanged rebuilds
 * it, and reset drops it, which ends the redraw loop.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {

    /**
     * -1 means no mask has been set; onSizeChanged rebuilds only when it differs.
     */
    private int maskWidth = -1;
    private Bitmap maskBitmap = null;
    private long startTime;
    private BitmapShader shader;
    private Matrix shaderMatrix = new Matrix();

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context) {
        super(context);
    }

    public final int getMaskWidth() {
        return maskWidth;
    }

    public final Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public final void setMask(Bitmap maskBitmap, int maskWidth) {
        this.maskBitmap = maskBitmap;
        this.maskWidth = maskWidth;
        scheduleShaderBuild();
    }

    public final void reset() {
        maskWidth = -1;
        maskBitmap = null;
        shader = null;
        invalidate();
    }

    @Override
    public void postInvalidateOnAnimation() {
        // View.postInvalidateOnAnimation exists only from API 16, so older devices redraw through
        // invalidate instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void buildShader() {
        invalidate();
        if (getLayout() == null) {
            return;
        }
        getLayout().getWidth();
        // Nothing is built until the text has a laid-out height and the view a width, since both
        // size the shader bitmap.
        if (getLayout().getHeight() > 0 && getWidth() > 0) {
            if (maskBitmap != null) {
                Bitmap bitmap = Bitmap.createBitmap(getWidth(), getLayout().getHeight(), Bitmap.Config.ARGB_8888);
                // The slice taken from the mask is twice the text size wide and the mask's full
                // height, stretched to the layout height.
                int w = (int) (getTextSize() * 2);
                int h = maskBitmap.getHeight();

                Canvas c = new Canvas(bitmap);
                // Drawing from x = 1 leaves column 0 transparent; CLAMP repeats that edge column
                // to the left, so the area left of the sweep stays clear.
                c.drawBitmap(maskBitmap, new Rect(0, 0, w, h), new Rect(1, 0, w + 1,
                        bitmap.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG));

                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The sweep is timed from here, so a rebuild restarts it at its start.
                startTime = System.currentTimeMillis();
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Lets other classes in this package run the private buildShader.
     */
    static void applyLayout(ShimmerTextView view) {
        view.buildShader();
    }

    private void scheduleShaderBuild() {
        // The old shader is dropped first so onDraw shows plain text until the new one is ready.
        shader = null;
        if (getLayout() == null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ShimmerTextViewLayoutListener(this));
        } else {
            buildShader();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (maskWidth != -1)
            scheduleShaderBuild();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader == null) {
            return;
        }
        long d = System.currentTimeMillis() - startTime;
        // The offset moves textSize x 0.005 px per ms and wraps every 1.6 view widths, starting
        // 0.3 widths left: with text size 40 and width 500 it moves 0.2 px per ms and runs from
        // -150 to 650 over 4000 ms.
        float dx = d * getTextSize() * 0.005f % (getWidth() * 1.6f) - getWidth() * 0.3f;
        shaderMatrix.setTranslate(dx, 0);
        shader.setLocalMatrix(shaderMatrix);
        Shader oldShader = getPaint().getShader();
        // The text is drawn again with the shader on the same paint, then the previous shader is
        // put back so the next frame's first pass stays plain.
        getPaint().setShader(shader);
        super.onDraw(canvas);
        getPaint().setShader(oldShader);
        // Reposting every frame keeps the sweep running for as long as a shader is set.
        postInvalidateOnAnimation();
    }
}
