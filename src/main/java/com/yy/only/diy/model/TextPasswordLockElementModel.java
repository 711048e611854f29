/*
 * Holds the look of a lock made of ITEM_COUNT text buttons: their labels, text and button colours,
 * typeface, background and text size ratios, and shimmer effect. Its class is one of those
 * StageModel.needsPassword treats as requiring a password.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class TextPasswordLockElementModel extends LockElementModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Length of the label array the constructor creates.
	 */
	public static final int ITEM_COUNT = 12;
	private String[] mTexts;
	private int mTextColor;
	private int mTypefaceId;
	private float mBackgroundSizeRatio;
	private float mTextSizeRatio;
	private int mShimmerResourceIndex;
	private int mButtonColor;
	private String mShimmerImagePath;

	public TextPasswordLockElementModel() {
		// Entries start as null; getTexts returns this same array, so writes through it change the
		// model.
		mTexts = new String[ITEM_COUNT];
		mTextColor = 0xffffffff;
		mTypefaceId = 0;
		mBackgroundSizeRatio = 0.8f;
		mTextSizeRatio = 0.5f;
		mShimmerResourceIndex = -1;
		mButtonColor = 0xffffffff;
		mShimmerImagePath = "";
	}

	@Override
	public int getElementType() {
		return ElementType.TEXT_PASSWORD_LOCK;
	}

	/**
	 * Stores the given array as is, with no length check against ITEM_COUNT.
	 */
	public void setTexts(String[] texts) {
		mTexts = texts;
	}

	public String[] getTexts() {
		return mTexts;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setButtonColor(int buttonColor) {
		mButtonColor = buttonColor;
	}

	public int getButtonColor() {
		return mButtonColor;
	}

	public void setTypefaceId(int typefaceId) {
		mTypefaceId = typefaceId;
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setBackgroundSizeRatio(float bgSizeRatio) {
		mBackgroundSizeRatio = bgSizeRatio;
	}

	public float getBackgroundSizeRatio() {
		return mBackgroundSizeRatio;
	}

	public void setTextSizeRatio(float textSizeRatio) {
		mTextSizeRatio = textSizeRatio;
	}

	public float getTextSizeRatio() {
		return mTextSizeRatio;
	}

	public void setShimmerResourceIndex(int shimmerResourceIndex) {
		mShimmerResourceIndex = shimmerResourceIndex;
	}

	public int getShimmerResourceIndex() {
		return mShimmerResourceIndex;
	}

	public void setShimmerImagePath(String shimmerImagePath) {
		mShimmerImagePath = shimmerImagePath;
	}

	public String getShimmerImagePath() {
		return mShimmerImagePath;
	}
}
