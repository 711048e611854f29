/*
 * Holds a plugin element's color, typeface id, text scale and overall scale. These start at opaque
 * white, typeface 0 and 1 for both scales, and the element reports a minimum model version of 4.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class GeneralPluginElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	private int mColor = 0xFFFFFFFF;
	private int mTypefaceId = 0;
	/**
	 * Text scale and overall scale are separate fields, so setting one leaves the other unchanged.
	 */
	private float mTextScale = 1f;
	private float mScale = 1f;

	@Override
	public int getElementType() {
		return ElementType.GENERAL_PLUGIN;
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

	@Override
	public int getMinVersion() {
		return 4;
	}
}
