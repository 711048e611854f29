/*
 * Holds the settings of a text element: the string, size ratio, opacity, typeface, fill, border
 * and shadow colours, alignment, gradient, shader and shimmer resource indices, background image
 * and orientation. Only vertical orientation raises the element's minimum stage version.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class TextElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	private String mText;
	private float mTextSizeRatio;
	private float mTextOpacity;
	private int mTypefaceId;
	private int mTextBorderColor;
	private int mTextFillColor;
	private float mTextShadowRadius;
	private int mTextShadowColor;
	private int mTextAlignment;
	private int mGradientResourceIndex;
	private int mBitmapShaderResourceIndex;
	private int mShimmerResourceIndex;
	private int mTextShadowDegree;
	private String mShimmerImagePath;
	private String mBgImagePath;
	private boolean mBgIsGradient;
	private boolean mTextOrienationVertical;

	/**
	 * The field assignments are followed by setter calls that override several of them. A new
	 * element therefore ends up with size ratio 12 rather than 0.1, opacity 1, opaque black
	 * border, fill and shadow colours, and shadow radius 0. Fields that no setter resets keep
	 * their first assignment.
	 */
	public TextElementModel() {
		super();
		mText = "";
		mTextSizeRatio = 0.1f;
		mTextOpacity = 1f;
		mTypefaceId = 0;
		mTextBorderColor = 0x00000000;
		mTextFillColor = 0xff000000;
		mTextShadowColor = 0x00000000;
		mTextShadowRadius = 0f;
		mTextAlignment = 0;
		// The three resource indices start at -1, and their getters return that value until a
		// setter runs.
		mGradientResourceIndex = -1;
		mBitmapShaderResourceIndex = -1;
		mShimmerResourceIndex = -1;
		mTextShadowDegree = 0;
		mShimmerImagePath = "";
		mBgImagePath = "";
		mBgIsGradient = false;
		mTextOrienationVertical = false;
		setText("");
		setTextSizeRatio(12f);
		setTextAlpha(1f);
		setTextBorderColor(0xff000000);
		setTextFillColor(0xff000000);
		setTextShadowColor(0xff000000);
		setTextShadowRadius(0f);
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	public float getTextSizeRatio() {
		return mTextSizeRatio;
	}

	public void setTextSizeRatio(float textSizeRatio) {
		this.mTextSizeRatio = textSizeRatio;
	}

	public int getTextFillColor() {
		return mTextFillColor;
	}

	public void setTextFillColor(int textFillColor) {
		this.mTextFillColor = textFillColor;
	}

	/**
	 * The alpha accessors read and write mTextOpacity, a float that starts at 1.
	 */
	public float getTextAlpha() {
		return mTextOpacity;
	}

	public void setTextAlpha(float textOpacity) {
		this.mTextOpacity = textOpacity;
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setTypefaceId(int typefaceId) {
		this.mTypefaceId = typefaceId;
	}

	public int getTextBorderColor() {
		return mTextBorderColor;
	}

	public void setTextBorderColor(int textBorderColor) {
		this.mTextBorderColor = textBorderColor;
	}

	public int getTextShadowDegree() {
		return mTextShadowDegree;
	}

	public void setTextShadowDegree(int textShadowDegree) {
		this.mTextShadowDegree = textShadowDegree;
	}

	public float getTextShadowRadius() {
		return mTextShadowRadius;
	}

	public void setTextShadowRadius(float textShadowRadius) {
		this.mTextShadowRadius = textShadowRadius;
	}

	public int getTextShadowColor() {
		return mTextShadowColor;
	}

	public void setTextShadowColor(int textShadowColor) {
		this.mTextShadowColor = textShadowColor;
	}

	public int getTextAlignment() {
		return mTextAlignment;
	}

	public void setTextAlignment(int textAlignment) {
		this.mTextAlignment = textAlignment;
	}

	/**
	 * Writes mGradientResourceIndex, the same field getFillGradient returns.
	 */
	public void setFillGradient(int gradientId) {
		mGradientResourceIndex = gradientId;
	}

	public int getFillGradient() {
		return mGradientResourceIndex;
	}

	public int getBitmapShaderResourceIndex() {
		return mBitmapShaderResourceIndex;
	}

	public void setBitmapShaderResourceIndex(int bitmapShaderResource) {
		this.mBitmapShaderResourceIndex = bitmapShaderResource;
	}

	public int getShimmerResourceIndex() {
		return mShimmerResourceIndex;
	}

	public void setShimmerResourceIndex(int shimmerResourceIndex) {
		this.mShimmerResourceIndex = shimmerResourceIndex;
	}

	public void setShimmerImagePath(String shimmerImagePath) {
		mShimmerImagePath = shimmerImagePath;
	}

	public String getShimmerImagePath() {
		return mShimmerImagePath;
	}

	public void setBgImagePath(String imagePath) {
		mBgImagePath = imagePath;
	}

	public String getBgImagePath() {
		return mBgImagePath;
	}

	public void setBgIsGradient(boolean isGradient) {
		mBgIsGradient = isGradient;
	}

	public boolean getBgIsGradient() {
		return mBgIsGradient;
	}

	@Override
	public int getElementType() {
		return ElementType.TEXT;
	}

	public void setTextOrientationVertical(boolean vertical) {
		mTextOrienationVertical = vertical;
	}

	public boolean isTextOrientationVertical() {
		return mTextOrienationVertical;
	}

	/**
	 * Vertical text needs stage version 2 and horizontal text needs 1; StageModel takes the
	 * maximum across all its elements.
	 */
	@Override
	public int getMinVersion() {
		return mTextOrienationVertical ? 2 : 1;
	}
}
