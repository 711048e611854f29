/*
 * Holds a battery element's image path, shader color, scale, typeface id and text scale, and
 * reports a minimum model version of 2.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class BatteryElementModel extends ElementModel {

	/**
	 * No field has an initializer, so a new model holds a null image path and zero for every
	 * number, including both scales, until a setter runs.
	 */
	private String mImagePath;
	private int mShaderColor;
	private float mScale;
	private int mTypefaceId;
	private float mTextScale;

	public int getElementType() {
		return ElementType.BATTERY;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setShaderColor(int color) {
		mShaderColor = color;
	}

	public int getShaderColor() {
		return mShaderColor;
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
		return 2;
	}
}
