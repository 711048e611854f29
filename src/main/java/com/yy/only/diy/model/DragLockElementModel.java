/*
 * Describes a lock built from two images: a source (the lock) and a dest (the slot). Each image
 * has its own path, mono flag, size ratio, multi-color, border color and width, mask path string,
 * shader color and image flag. Every setter stores its value as given, and no setting on one side
 * affects the other. As a lock element it keeps the base hasPassword returning true and the empty
 * updatePassword.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class DragLockElementModel extends LockElementModel {
	/**
	 * There is no constructor and no field initializer, so paths and mask strings start null, and
	 * every number and flag starts at zero or false until set.
	 */
	private String mSourceImagePath;// 锁的图片
	private String mDestImagePath;// 槽的图片
	private boolean mSourceImageIsMono;
	private boolean mDestImageIsMono;
	/**
	 * Size ratios start at 0, so a caller that never sets them reads a ratio of zero for both
	 * images.
	 */
	private float mSourceSizeRatio;
	private float mDestSizeRatio;
	private int mSourceMultiColor;// 锁的图片多重颜色着色
	private int mSourceBorderColor;// 锁的图片描边颜色
	private float mSourceBorderWidth;// 锁的图片描边宽度
	/**
	 * The mask path string is kept as an opaque string; this class neither parses nor checks it.
	 */
	private String mSourceMaskPathString;
	private int mSourceShaderColor;// 锁的图片着色颜色
	/**
	 * The image flag is only copied in and out; unlike the image password and pattern lock models,
	 * getMinVersion here does not inspect it.
	 */
	private int mSourceImageFlag;
	private int mDestMultiColor;// 槽的图片多重颜色着色
	private int mDestBorderColor;// 槽的图片描边颜色
	private float mDestBorderWidth;// 槽的图片描边宽度
	private String mDestMaskPathString;
	private int mDestShaderColor;// 槽的图片着色颜色
	private int mDestImageFlag;

	@Override
	public int getElementType() {
		return ElementType.DRAG_LOCK;
	}

	public void setSourceImagePath(String path) {
		mSourceImagePath = path;
	}

	public String getSourceImagePath() {
		return mSourceImagePath;
	}

	public void setDestImagePath(String path) {
		mDestImagePath = path;
	}

	public String getDestImagePath() {
		return mDestImagePath;
	}

	public void setSourceShaderColor(int color) {
		mSourceShaderColor = color;
	}

	public int getSourceShaderColor() {
		return mSourceShaderColor;
	}

	public void setDestShaderColor(int color) {
		mDestShaderColor = color;
	}

	public int getDestShaderColor() {
		return mDestShaderColor;
	}

	public void setSourceImageIsMono(boolean isMono) {
		mSourceImageIsMono = isMono;
	}

	public boolean isSourceImageMono() {
		return mSourceImageIsMono;
	}

	public void setDestImageIsMono(boolean isMono) {
		mDestImageIsMono = isMono;
	}

	public boolean isDestImageMono() {
		return mDestImageIsMono;
	}

	public void setSourceSizeRatio(float sizeRatio) {
		mSourceSizeRatio = sizeRatio;
	}

	public float getSourceSizeRatio() {
		return mSourceSizeRatio;
	}

	public void setDestSizeRatio(float sizeRatio) {
		mDestSizeRatio = sizeRatio;
	}

	public float getDestSizeRatio() {
		return mDestSizeRatio;
	}

	public int getDestMultiColor() {
		return mDestMultiColor;
	}

	public void setDestMultiColor(int color) {
		mDestMultiColor = color;
	}

	public int getDestBorderColor() {
		return mDestBorderColor;
	}

	public void setDestBorderColor(int color) {
		mDestBorderColor = color;
	}

	public float getDestBorderWidth() {
		return mDestBorderWidth;
	}

	public void setDestBorderWidth(float width) {
		mDestBorderWidth = width;
	}

	public String getDestMaskPathString() {
		return mDestMaskPathString;
	}

	public void setDestMaskPathString(String maskPathString) {
		mDestMaskPathString = maskPathString;
	}

	public int getDestImageFlag() {
		return mDestImageFlag;
	}

	public void setDestImageFlag(int imageFlag) {
		this.mDestImageFlag = imageFlag;
	}

	public int getSourceMultiColor() {
		return mSourceMultiColor;
	}

	public void setSourceMultiColor(int color) {
		mSourceMultiColor = color;
	}

	public int getSourceBorderColor() {
		return mSourceBorderColor;
	}

	public void setSourceBorderColor(int color) {
		mSourceBorderColor = color;
	}

	public String getSourceMaskPathString() {
		return mSourceMaskPathString;
	}

	public void setSourceMaskPathString(String maskPathString) {
		this.mSourceMaskPathString = maskPathString;
	}

	public float getSourceBorderWidth() {
		return mSourceBorderWidth;
	}

	public void setSourceBorderWidth(float width) {
		mSourceBorderWidth = width;
	}

	public int getSourceImageFlag() {
		return mSourceImageFlag;
	}

	public void setSourceImageFlag(int imageFlag) {
		this.mSourceImageFlag = imageFlag;
	}

	/**
	 * Returns the constant 2 whatever the field values are, so a drag lock always needs model
	 * version 2 or higher.
	 */
	@Override
	public int getMinVersion() {
		return 2;
	}
}
