/*
 * Describes an image sticker element: image path, opacity, size, colour effects, border, mask and
 * image flags. Width and height are stored as LengthModel values tied to a base size, so a size
 * set against one screen can be read back scaled to another. The image flags decide the minimum
 * stage version the sticker needs.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.Const;
import com.yy.only.diy.ElementType;

public class StickyElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	private String mImagePath;
	private int mOpacity;
	private LengthModel mWidth;
	private LengthModel mHeight;
	private boolean mMono;
	private int mColorShader;
	private float mBorderWidth;
	private int mBorderColor;
	private int mMultiColor;
	private String mMaskPathString;
	private int mImageFlag;

	/**
	 * Defaults are an empty path, full opacity 255 and a 720 by 1280 size; border, multi-colour,
	 * mask and flags keep the Java defaults of 0 or null.
	 */
	public StickyElementModel() {
		super();
		mImagePath = "";
		mOpacity = 255;
		mWidth = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, 720.0f);
		mHeight = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, 1280.0f);
		mMono = false;
		mColorShader = 0;
	}

	@Override
	public int getElementType() {
		return ElementType.STICKY;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String imagePath) {
		this.mImagePath = imagePath;
	}

	public int getOpacity() {
		return mOpacity;
	}

	public void setOpacity(int opacity) {
		this.mOpacity = opacity;
	}

	/**
	 * Replaces the width model with one based on baseWidth and stores width as pixels against it;
	 * getStickyWidth later scales that to any destination width.
	 */
	public void setStickyWidth(int width, int baseWidth) {
		mWidth = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, baseWidth);
		mWidth.setPx(width);
	}

	/**
	 * Multiplies the stored percent by destWidth and truncates, so a percent of 0.5 at destWidth
	 * 1080 gives 540.
	 */
	public int getStickyWidth(int destWidth) {
		return (int) (mWidth.getPercent() * destWidth);
	}

	/**
	 * Same scheme as the width: height is stored as pixels against baseHeight and read back scaled
	 * by getStickyHeight.
	 */
	public void setStickyHeight(int height, int baseHeight) {
		mHeight = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, baseHeight);
		mHeight.setPx(height);
	}

	public int getStickyHeight(int destHeight) {
		return (int) (mHeight.getPercent() * destHeight);
	}

	public boolean isMono() {
		return mMono;
	}

	public void setMono(boolean mono) {
		this.mMono = mono;
	}

	public int getColorShader() {
		return mColorShader;
	}

	public void setColorShader(int colorShader) {
		this.mColorShader = colorShader;
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(float borderWidth) {
		this.mBorderWidth = borderWidth;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
	}

	public int getMultiColor() {
		return mMultiColor;
	}

	public void setMultiColor(int multiColor) {
		this.mMultiColor = multiColor;
	}

	public String getMaskPathString() {
		return mMaskPathString;
	}

	public void setMaskPathString(String maskPathString) {
		this.mMaskPathString = maskPathString;
	}

	public int getImageFlag() {
		return mImageFlag;
	}

	public void setImageFlag(int imageFlag) {
		this.mImageFlag = imageFlag;
	}

	@Override
	public int getMinVersion() {
		// Needs version 2 whenever the photo bit is set in the flags, whatever other bits are set;
		// otherwise needs 1.
		if (Const.IMAGE_FLAG_PHOTO == (getImageFlag() & Const.IMAGE_FLAG_PHOTO)) {
			return 2;
		} else {
			return 1;
		}
	}
}
