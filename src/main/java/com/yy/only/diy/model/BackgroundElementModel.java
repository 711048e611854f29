/*
 * Holds a background element's settings in serializable form: a type code, an image path, a
 * resource index, a tiling flag and a color. Each value is read and written through its own
 * accessor, and no setter checks its input.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

import com.yy.only.diy.ElementType;

public class BackgroundElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Until a setter changes them, a new model has type 0, an empty image path, resource index 0,
	 * tiling off and a transparent color.
	 */
	private int mBackgroundType = 0;
	private String mImagePath = "";
	private int mResourceIndex = 0;
	private boolean mTiledMode = false;
	private int mBackgroundColor = Color.TRANSPARENT;

	public int getElementType() {
		return ElementType.BACKGROUND;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String path) {
		mImagePath = path;
	}

	public int getBackgroundType() {
		return mBackgroundType;
	}

	public void setBackgroundType(int backgroundType) {
		mBackgroundType = backgroundType;
	}

	public int getResourceIndex() {
		return mResourceIndex;
	}

	public void setResourceIndex(int index) {
		mResourceIndex = index;
	}

	public boolean getTileMode() {
		return mTiledMode;
	}

	public void setTileMode(boolean tileMode) {
		mTiledMode = tileMode;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}
}
