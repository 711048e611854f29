/*
 * Shows sourceBitmap under a shaped crop mask, lets the user drag it with one finger and scale and
 * rotate it with two, and on release animates it so it covers the crop shape. The image transform
 * is a chain of view centre, then zoom, then imageMatrix, with the bitmap drawn centred on the
 * origin, so image coordinates run from minus to plus half the bitmap size. onSizeChanged builds
 * the mask from cropPath, onTouchEvent edits imageMatrix against savedMatrix taken at each touch
 * start, and onDraw paints the image and then multiplies the mask over it.
 */
package com.yy.only.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ShapeImageCropView extends View {
    Bitmap sourceBitmap;
    /**
     * Crop shape in its own coordinates; it is recentred on cropRect's centre and scaled by
     * cropScale both for the mask and for the fit check.
     */
    Path cropPath;
    private Path clipPath = new Path();
    /**
     * View-sized mask, grey outside the crop shape and white inside; multiplied over the image, it
     * leaves pixels inside the shape unchanged and darkens the rest.
     */
    private Bitmap maskBitmap;
    private Paint maskPaint;
    private Paint fillPaint;
    private RectF bounds = new RectF();
    private Rect cropRect = new Rect();
    PointF downPoint = new PointF();
    PointF pinchCenter = new PointF();
    float pinchStartSpan = 1;
    float pointerX0;
    float pointerY0;
    float pointerX1;
    float pointerY1;
    /**
     * Image-local transform edited by gestures; savedMatrix holds its value at the start of a
     * gesture so each move rebuilds from it instead of compounding, and tempMatrix and
     * inverseMatrix are scratch space.
     */
    final Matrix imageMatrix = new Matrix();
    final Matrix savedMatrix = new Matrix();
    final Matrix tempMatrix = new Matrix();
    final Matrix inverseMatrix = new Matrix();
    /**
     * 0 is idle, 1 is a one-finger drag, 2 is a two-finger pinch and rotate.
     */
    int touchMode = 0;
    float zoom = 1.0f;
    private float cropScale = 1;
    /**
     * Total rotation in degrees, kept in 0 to 360; startRotation is its value when the current
     * gesture began.
     */
    private float rotation = 0;
    private float startRotation = 0;
    /**
     * Goal of the settle animation: a scale and an offset in image units that the animation moves
     * toward from 1, 0 and 0, and that are finally baked into imageMatrix.
     */
    float targetScale;
    float targetDx;
    float targetDy;
    float animScale;
    float animDx;
    float animDy;
    ValueAnimator animator;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    public ShapeImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero size, so a collapsed view keeps its old mask.
        if (w == 0 || h == 0)
            return;
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(maskBitmap);
        if (cropPath != null) {
            fillPaint.setColor(Color.rgb(0x4c, 0x4c, 0x4c));
            c.drawPaint(fillPaint);
            cropPath.computeBounds(bounds, true);
            // Moves the path's bounds centre onto cropRect's centre, then scales by cropScale
            // about that same point, giving clipPath in view pixels.
            tempMatrix.setTranslate(cropRect.centerX() - bounds.centerX(), cropRect.centerY() - bounds.centerY());
            tempMatrix.postScale(cropScale, cropScale, cropRect.centerX(), cropRect.centerY());
            cropPath.transform(tempMatrix, clipPath);
            clipPath.computeBounds(bounds, true);
            fillPaint.setColor(Color.WHITE);
            c.drawPath(clipPath, fillPaint);
        }
        c.setBitmap(null);
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating()) {
            // Returning false while the settle animation runs drops the whole gesture, so
            // imageMatrix is not changed under the animation.
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downPoint.set(event.getX(), event.getY());
            touchMode = 1;
            // Snapshot so each move event can redo the drag from this state.
            savedMatrix.set(imageMatrix);
            startRotation = rotation;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            touchMode = 0;
            // Lifting either finger of a pinch ends it, but only the last finger's release runs
            // the fit check.
            if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                // put the image into the crop box
                if (sourceBitmap != null && cropPath != null && cropRect != null) {
                    cropPath.computeBounds(bounds, true);
                    tempMatrix.setTranslate(cropRect.centerX() - bounds.centerX(), cropRect.centerY()
                            - bounds.centerY());
                    tempMatrix.postScale(cropScale, cropScale, cropRect.centerX(), cropRect.centerY());
                    cropPath.transform(tempMatrix, clipPath);
                    float hw = sourceBitmap.getWidth() * 0.5f;
                    float hh = sourceBitmap.getHeight() * 0.5f;
                    RectF r = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    r.offset(-sourceBitmap.getWidth() * 0.5f, -sourceBitmap.getHeight() * 0.5f);
                    tempMatrix.setTranslate(getWidth() / 2, getHeight() / 2);
                    tempMatrix.preScale(zoom, zoom);
                    tempMatrix.preConcat(imageMatrix);
                    // Inverting the whole draw chain maps the crop outline from view pixels into
                    // image coordinates, where the bitmap spans -hw to hw and -hh to hh.
                    tempMatrix.invert(inverseMatrix);
                    clipPath.transform(inverseMatrix);
                    clipPath.computeBounds(bounds, true);
                    Rect rr = new Rect();
                    bounds.roundOut(rr);
                    // Scale needed for the bitmap to be at least as big as the crop bounds: a 200
                    // by 100 bitmap under 300 by 120 bounds gives max(1, 1.5, 1.2) = 1.5; the
                    // image is never shrunk.
                    float targetScale = Math.max(1.0f,
                            Math.max((float) rr.width() / sourceBitmap.getWidth(),
                                    (float) rr.height() / sourceBitmap.getHeight()));
                    if (targetScale > 1.0f) {
                        // Dividing expresses the bounds in the coordinates the image will have
                        // once it is scaled by targetScale.
                        bounds.set(bounds.left / targetScale, bounds.top / targetScale, bounds.right / targetScale, bounds.bottom / targetScale);
                    }
                    float dx = 0;
                    // Offset that pulls the nearest bitmap edge out to the crop edge: with hw 100
                    // and left -130, dx is -30, and after preTranslate the crop's left sits at
                    // -130 + 30 = -100, on the bitmap edge. The left side is checked first, so
                    // when the bounds pass both sides only the left is corrected.
                    if (bounds.left < -hw)
                        dx = hw + bounds.left;
                    else if (bounds.right > hw)
                        dx = bounds.right - hw;
                    float dy = 0;
                    if (bounds.top < -hh)
                        dy = hh + bounds.top;
                    else if (bounds.bottom > hh)
                        dy = bounds.bottom - hh;
                    // No animation starts when the image already covers the shape.
                    if (targetScale > 1.0f || dx != 0 || dy != 0) {
                        this.targetScale = targetScale;
                        this.targetDx = dx;
                        this.targetDy = dy;
                        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(200);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float percent = (Float) animation.getAnimatedValue();
                                // Each frame interpolates from identity toward the goal; onDraw
                                // applies animScale, then animDx and animDy, after imageMatrix,
                                // the same order onAnimationEnd uses with preScale and
                                // preTranslate, so the last frame matches the baked matrix.
                                animScale = (targetScale - 1f) * percent + 1f;
                                animDx = targetDx * percent;
                                animDy = targetDy * percent;
                                invalidate();
                            }
                        });
                        animator.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                animScale = 1f;
                                animDx = 0;
                                animDy = 0;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The final transform is written into imageMatrix here; once the
                                // animator stops, onDraw no longer applies the anim values.
                                imageMatrix.preScale(targetScale, targetScale);
                                imageMatrix.preTranslate(targetDx, targetDy);
                                invalidate();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                        animator.start();
                    }
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Start positions of the first two pointers; move events compare the current pointer
            // vector against them to find the rotation.
            pointerX0 = event.getX(0);
            pointerX1 = event.getX(1);
            pointerY0 = event.getY(0);
            pointerY1 = event.getY(1);
            pinchStartSpan = spacing(event);
            // A pinch starts only when the fingers are more than 10 px apart, which also keeps the
            // later scale division off a tiny divisor; otherwise the mode is left as it was.
            if (pinchStartSpan > 10f) {
                pinchCenter.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2;
            }
            // Snapshot taken again so the pinch builds on whatever the drag had done.
            savedMatrix.set(imageMatrix);
            startRotation = rotation;
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == 1) {
                imageMatrix.set(savedMatrix);
                tempMatrix.setScale(zoom, zoom);
                tempMatrix.preConcat(imageMatrix);
                // The inverse of zoom and imageMatrix turns a screen delta into image-local units:
                // with zoom 2 and no other transform, a 40 px finger move becomes a 20 unit
                // preTranslate and shows as 40 px again. mapVectors ignores translation, so only
                // scale and rotation affect the delta.
                tempMatrix.invert(inverseMatrix);
                float[] p = new float[2];
                p[0] = event.getX() - downPoint.x;
                p[1] = event.getY() - downPoint.y;
                inverseMatrix.mapVectors(p);
                imageMatrix.preTranslate(p[0], p[1]);
            } else if (touchMode == 2) {
                float dist = spacing(event);
                if (dist > 10f) {
                    imageMatrix.set(savedMatrix);
                    float[] c = new float[2];
                    c[0] = pinchCenter.x - getWidth() * 0.5f;
                    c[1] = pinchCenter.y - getHeight() * 0.5f;
                    tempMatrix.setScale(zoom, zoom);
                    tempMatrix.preConcat(imageMatrix);
                    tempMatrix.invert(inverseMatrix);
                    // The pinch centre is taken relative to the view centre, then mapped into
                    // image coordinates so scaling and rotation pivot under the fingers.
                    inverseMatrix.mapPoints(c);
                    // Scale is relative to the span at pinch start: 200 px growing to 300 px gives
                    // 1.5, applied to the saved matrix.
                    float scale = dist / pinchStartSpan;
                    imageMatrix.preScale(scale, scale, c[0], c[1]);
                    float[] v = new float[4];
                    v[0] = event.getX(0) - event.getX(1);
                    v[1] = event.getY(0) - event.getY(1);
                    v[2] = pointerX0 - pointerX1;
                    v[3] = pointerY0 - pointerY1;
                    // Both pointer vectors are mapped with the inverse taken before this move's
                    // scale, so the angle is measured in the image's frame as it was at pinch
                    // start.
                    inverseMatrix.mapVectors(v);
                    float v0x = v[0];
                    float v0y = v[1];
                    float v1x = v[2];
                    float v1y = v[3];
                    float v1sq = v1x * v1x + v1y * v1y;
                    float v0sq = v0x * v0x + v0y * v0y;
                    // Cosine and sine of the signed angle from the start vector to the current
                    // one, taken from their dot and cross products.
                    float cos = (float) ((v0x * v1x + v0y * v1y) / Math.sqrt(v0sq * v1sq));
                    float sin = (float) ((v0y * v1x - v0x * v1y) / Math.sqrt(v0sq * v1sq));
                    // asin only covers -90 to 90, so a negative cos moves the angle into the other
                    // half-circle and negative results get 360 added, giving 0 to 360: sin 0.5
                    // with cos 0.87 gives 30, with cos -0.87 it gives 150.
                    float deg = (float) Math.toDegrees((float) Math.asin(sin));
                    if (cos < 0f)
                        deg = 180 - deg;
                    if (deg < 0)
                        deg += 360;
                    deg += startRotation;
                    if (deg > 360)
                        deg %= 360;
                    // Total angles within 2 degrees of a multiple of 90 snap to it: 89 becomes 90.
                    if (deg < 2 && deg > -2)
                        deg = 0f;
                    if (deg < 92 && deg > 88)
                        deg = 90f;
                    if (deg < 182 && deg > 178)
                        deg = 180f;
                    if (deg < 272 && deg > 268)
                        deg = 270f;
                    if (deg < 362 && deg > 358)
                        deg = 360f;
                    // rotate is the change since gesture start, applied to the saved matrix about
                    // the pinch centre, so repeated moves do not add up.
                    float rotate = deg - startRotation;
                    rotation = startRotation + rotate;
                    rotation %= 360;
                    imageMatrix.preRotate(rotate, c[0], c[1]);
                }
            }
            break;
        }
        invalidate();
        return true;
    }

    /**
     * Distance between pointers 0 and 1: an offset of 3 by 4 px gives 5.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {
            canvas.save();
            // The same chain that the fit check in onTouchEvent inverts: view centre, zoom,
            // imageMatrix.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.scale(zoom, zoom);
            canvas.concat(imageMatrix);
            if (isAnimating()) {
                canvas.scale(animScale, animScale);
                canvas.translate(animDx, animDy);
            }
            Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // Centres the bitmap on the image origin; integer halves make an odd size lose a
            // pixel, so a 201 px wide bitmap covers -100 to 100.
            Rect dst = new Rect(-sourceBitmap.getWidth() / 2, -sourceBitmap.getHeight() / 2,
                    sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
            canvas.drawBitmap(sourceBitmap, src, dst, bitmapPaint);
            canvas.restore();
        }
        if (maskBitmap != null) {
            // Drawn last with the MULTIPLY paint, so it darkens everything this view drew outside
            // the crop shape.
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }
}
