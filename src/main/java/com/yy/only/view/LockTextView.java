/*
 * Stacks a ShimmerTextView showing the text and a hidden EditText in one frame. startEditing swaps
 * them, and finishEditing swaps them back and returns the edited string without applying it, so
 * the caller decides whether to call setText. Each style setter records its value for the matching
 * getter and applies it to the inner view. The letter fill is rebuilt as a shader on the text
 * paint whenever the image or the text size changes.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.TypefaceManager;

/**
 * The text of a text element or of the slide-to-unlock lock: a shimmer text view with its size, colour, alpha,
 * shadow, typeface and an image filling the letters, and an edit box shown while the text is edited.
 */
public class LockTextView extends FrameLayout {
    private ShimmerTextView mTextView;
    private EditText mEditText;
    /**
     * The committed text; setDisplayText changes only what is shown, so getText keeps returning
     * this value.
     */
    private String mText = "";
    /**
     * The screen width divided by the pixel size, shared by both pixel-size setters.
     */
    private float mTextSizeRatio;
    /**
     * Set only by setTextSize, which uses scaled units and does not update the ratio.
     */
    private float mTextSize;
    private float mTextAlpha = 1f;
    private int mTextAlign;
    private int mTypefaceId;
    /**
     * Starts as the inner view's default colour, so the getter is meaningful before any call to
     * setTextColor.
     */
    private int mTextColor;
    private int mShadowDegree;
    private float mShadowRadius;
    private int mShadowColor;
    private Bitmap mBgImage;
    private boolean mBgIsGradient;
    /**
     * -1 whenever no image is set.
     */
    private int mBgResourceIndex = -1;
    private Bitmap mShimmerImage;
    private int mShimmerResourceIndex = -1;

    public LockTextView(Context context) {
        super(context);
        mTextView = new ShimmerTextView(context);
        mTextColor = mTextView.getCurrentTextColor();
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEditText = new EditText(context);
        mEditText.setVisibility(View.GONE);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDisplayText(String text) {
        mTextView.setText(text);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        setDisplayText(mText);
    }

    public String getText() {
        return mText;
    }

    public void setTextGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    /** The text size as a fraction of the screen width: size = width / ratio. */
    public void setTextSizeRatio(float ratio) {
        // A ratio that is not positive is ignored, which avoids division by zero and negative
        // sizes.
        if (ratio > 0) {
            mTextSizeRatio = ratio;
            // For example, a 1080 px screen with ratio 18 gives a 60 px text size.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getScreenWidth() / ratio);
        }
    }

    public float getTextSizeRatio() {
        return mTextSizeRatio;
    }

    public void setTextSizePx(float size) {
        if (size > 0) {
            // Converts the size to a ratio, so 60 px on a 1080 px screen stores 18.
            setTextSizeRatio(DisplayUtils.getScreenWidth() / size);
        }
    }

    public float getTextSizePx() {
        // Read from the inner view, so the value reflects whichever size setter ran last.
        return mTextView.getTextSize();
    }

    public void setTextSize(float size) {
        mTextSize = size;
        // This path leaves mTextSizeRatio unchanged, so getTextSizeRatio can disagree with the
        // shown size afterwards.
        mTextView.setTextSize(size);
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextAlpha(float alpha) {
        mTextAlpha = alpha;
        mTextView.setAlpha(alpha);
    }

    public float getTextAlpha() {
        return mTextAlpha;
    }

    public void setTextAlign(int align) {
        mTextAlign = align;
        // Align 0 is recorded but keeps the current gravity.
        if (align != 0) {
            mTextView.setGravity(align);
        }
    }

    public int getTextAlign() {
        return mTextAlign;
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
        mTextView.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceId));
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTextView.setTextColor(color);
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextFillColor(int color) {
        setTextColor(color);
    }

    public int getTextFillColor() {
        return mTextColor;
    }

    public void setShadowDegree(int degree) {
        mShadowDegree = degree;
        applyShadow();
    }

    public int getShadowDegree() {
        return mShadowDegree;
    }

    public void setShadowRadius(float radius) {
        mShadowRadius = radius;
        applyShadow();
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        applyShadow();
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    // The shadow falls at the radius' distance in the direction of the degree.
    private void applyShadow() {
        double angle = Math.toRadians(mShadowDegree);
        // For example, degree 90 and radius 4 give dx ≈ 0 and dy 4, which puts the shadow below
        // the text. A radius of 0, as set by clearShadowEffect, removes the shadow.
        mTextView.setShadowLayer(mShadowRadius, (float) (mShadowRadius * Math.cos(angle)),
                (float) (mShadowRadius * Math.sin(angle)), mShadowColor);
    }

    public void clearShadowEffect() {
        mShadowDegree = 0;
        mShadowRadius = 0;
        mShadowColor = 0;
        applyShadow();
    }

    public boolean doScale(float scaleX, float scaleY) {
        float size = getTextSizePx() * scaleX;
        // Only scaleX is used. Results below 5 px or wider than the screen are rejected with false
        // and leave the size unchanged; for example, 60 px × 1.1 = 66 px is accepted.
        if (size < 5 || size > DisplayUtils.getScreenWidth()) {
            return false;
        }
        setTextSizePx(size);
        // The gradient stretch depends on the text height, so the fill is rebuilt after every size
        // change.
        applyBgImage();
        return true;
    }

    /** An image filling the letters: stretched over the text when a gradient, else tiled. */
    public void setBgImage(Bitmap bitmap, boolean isGradient, int resourceIndex) {
        mBgImage = bitmap;
        mBgIsGradient = isGradient;
        mBgResourceIndex = bitmap == null ? -1 : resourceIndex;
        applyBgImage();
    }

    private void applyBgImage() {
        if (mBgImage == null) {
            mTextView.getPaint().setShader(null);
        } else if (mBgIsGradient) {
            BitmapShader shader = new BitmapShader(mBgImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The image height is stretched to the total text height and its width is left as is;
            // a 100 px tall image under two 60 px lines is scaled by 1.2. Before layout the line
            // count can be 0, and max then keeps the target at 1 px.
            matrix.setScale(1f, Math.max(1f, mTextView.getLineHeight() * mTextView.getLineCount())
                    / mBgImage.getHeight());
            shader.setLocalMatrix(matrix);
            mTextView.getPaint().setShader(shader);
        } else {
            // Non-gradient images repeat in both directions from the view's origin.
            mTextView.getPaint().setShader(new BitmapShader(mBgImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        // Changing the paint's shader does not redraw the view by itself.
        mTextView.invalidate();
    }

    public Bitmap getBgImage() {
        return mBgImage;
    }

    public boolean getBgIsGradient() {
        return mBgIsGradient;
    }

    public int getBgResourceIndex() {
        return mBgResourceIndex;
    }

    public void clearBitmapEffect() {
        setBgImage(null, false, -1);
    }

    public void setShimmerImage(Bitmap image, int resourceIndex) {
        mShimmerImage = image;
        mShimmerResourceIndex = image == null ? -1 : resourceIndex;
        // A null image clears the shimmer and resets the index to -1.
        if (image == null) {
            mTextView.reset();
        } else {
            mTextView.setMask(image, resourceIndex);
        }
    }

    public Bitmap getShimmerImage() {
        return mShimmerImage;
    }

    public int getShimmerResourceIndex() {
        return mShimmerResourceIndex;
    }

    public void clearShimmerEffect() {
        setShimmerImage(null, -1);
    }

    public EditText startEditing(String text) {
        mEditText.setText(text);
        mEditText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the text view's space, so the frame does not shrink
        // while editing.
        mTextView.setVisibility(View.INVISIBLE);
        mEditText.requestFocus();
        return mEditText;
    }

    public String finishEditing() {
        // Returns null when no edit is in progress, so a second call can be told apart from an
        // empty edit.
        if (mEditText.getVisibility() != View.VISIBLE) {
            return null;
        }
        mEditText.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        // The edited string is returned but not applied; mText changes only if the caller calls
        // setText.
        return mEditText.getText().toString();
    }

    public EditText beginEdition(String text) {
        return startEditing(text);
    }

    public String getEditedText() {
        return finishEditing();
    }
}
