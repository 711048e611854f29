/*
 * Stores a date element's text color, typeface id and scale, which start as opaque white
 * (0xFFFFFFFF), typeface 0 and scale 1.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class DateElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so other classes in this package can read or write them
	 * without going through the accessors.
	 */
	int mColor = 0xFFFFFFFF;
	int mTypefaceId = 0;
	float mScale = 1f;

	public int getElementType() {
		return ElementType.DATE;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setTypefaceId(int id) {
		mTypefaceId = id;
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}
}
