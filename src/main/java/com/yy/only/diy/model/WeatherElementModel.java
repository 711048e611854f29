/*
 * Describes a weather element, which reports ElementType.WEATHER and carries a text color, a
 * typeface id and two scale factors.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

import com.yy.only.diy.ElementType;

public class WeatherElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    /**
     * A new element keeps these values until its setters run; both scales start at 1 so they leave
     * sizes unchanged.
     */
    private int mColor = Color.WHITE;
    private int mTypefaceId = 0;
    private float mTextScale = 1.0f;
    private float mScale = 1.0f;

    @Override
    public int getElementType() {
        return ElementType.WEATHER;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTextScale(float scale) {
        mTextScale = scale;
    }

    public float getTextScale() {
        return mTextScale;
    }

    public void setScale(float scale) {
        mScale = scale;

    }

    public float getScale() {
        return mScale;
    }

}
