/*
 * Holds the look of a slide-to-unlock text: label, typeface, colour, size and shimmer effect.
 * Unlike the text password lock, it is not one of the classes StageModel.needsPassword accepts.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class TextSlideLockElementModel extends LockElementModel {
	private static final long serialVersionUID = 1L;
	private String mText;
	private int mTypefaceId;
	private int mColor;
	private int mShimmerResourceIndex;
	private float mTextSize;
	private String mShimmerImagePath;

	/**
	 * Starts with an empty label, white colour, shimmer index -1 and an empty shimmer image path
	 * until setters change them.
	 */
	public TextSlideLockElementModel() {
		mText = "";
		mTypefaceId = 0;
		mColor = 0xffffffff;
		mShimmerResourceIndex = -1;
		mTextSize = 0.1f;
		mShimmerImagePath = "";
	}

	@Override
	public int getElementType() {
		return ElementType.SLIDE_LOCK;
	}

	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}

	public void setTypefaceId(int typefaceId) {
		mTypefaceId = typefaceId;
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setShimmerResourceIndex(int shimmerResourceIndex) {
		mShimmerResourceIndex = shimmerResourceIndex;
	}

	public int getShimmerResourceIndex() {
		return mShimmerResourceIndex;
	}

	public void setTextSize(float textSize) {
		mTextSize = textSize;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setShimmerImagePath(String shimmerImagePath) {
		mShimmerImagePath = shimmerImagePath;
	}

	public String getShimmerImagePath() {
		return mShimmerImagePath;
	}
}
