/*
 * Holds the layout and transform state of a view element: width, height, translation and offset as
 * LengthModel values, and rotation and scale as plain floats. The constructor gives every field a
 * neutral value, so a new instance has zero size and position, no rotation and a scale of 1. The
 * getters and setters store and return the references as given.
 */
package com.yy.only.diy.model;

public class ViewModel extends Model {
    private static final long serialVersionUID = 1L;
    private LengthModel mWidth;
    private LengthModel mHeight;
    private LengthModel mTranslationX;
    private LengthModel mTranslationY;
    private float mRotation;
    private float mScaleX;
    private float mScaleY;
    private LengthModel mOffsetX;
    private LengthModel mOffsetY;

    public ViewModel() {
        // Only one zero-length model exists per axis. Until a setter replaces a field, width,
        // translation X and offset X are the same object, and the height side works the same way,
        // so changing one in place changes all three.
        LengthModel zeroWidth = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, 1f);
        zeroWidth.setPx(0f);
        LengthModel zeroHeight = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, 1f);
        zeroHeight.setPx(0f);

        setWidth(zeroWidth);
        setHeight(zeroHeight);
        setTranslationX(zeroWidth);
        setTranslationY(zeroHeight);
        setRotation(0f);
        setScaleX(1f);
        setScaleY(1f);

        setOffsetX(zeroWidth);
        setOffsetY(zeroHeight);
    }

    public LengthModel getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(LengthModel x) {
        this.mTranslationX = x;
    }

    public LengthModel getTranslationY() {
        return mTranslationY;
    }

    public void setTranslationY(LengthModel y) {
        this.mTranslationY = y;
    }

    public LengthModel getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(LengthModel offsetX) {
        this.mOffsetX = offsetX;
    }

    public LengthModel getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(LengthModel offsetY) {
        this.mOffsetY = offsetY;
    }

    public LengthModel getWidth() {
        return mWidth;
    }

    public void setWidth(LengthModel w) {
        this.mWidth = w;
    }

    public LengthModel getHeight() {
        return mHeight;
    }

    public void setHeight(LengthModel h) {
        this.mHeight = h;
    }


    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float r) {
        this.mRotation = r;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float sx) {
        this.mScaleX = sx;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float sy) {
        this.mScaleY = sy;
    }

}
