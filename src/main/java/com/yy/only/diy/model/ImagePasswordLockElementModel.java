/*
 * Describes an image password lock with twelve items, each having its own visibility, image path,
 * mono flag, shader color, mask path string and image flag. It also keeps settings shared by all
 * items: image size ratio, opacity, border width and color, and multi-color. The per-item
 * accessors take an index straight into a fixed array. The minimum model version is computed from
 * the items' image flags.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

import com.yy.only.diy.Const;
import com.yy.only.diy.ElementType;

public class ImagePasswordLockElementModel extends LockElementModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The item count is fixed at 12, so valid indexes for the per-item accessors are 0 to 11; any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	private static final int ITEM_COUNT = 12;
	private Item[] mItems = new Item[ITEM_COUNT];
	private float mImageSizeRatio = 0.8f;
	private float mOpacity = 1;
	private float mBorderWidth;// 锁的图片描边宽度
	private int mBorderColor;// 锁的图片描边颜色
	private int mMultiColor;// 锁的图片多重颜色着色

	/**
	 * Fills every slot with a fresh Item, so the indexed accessors never meet a null element on a
	 * newly built model.
	 */
	public ImagePasswordLockElementModel() {
		for (int i = 0; i < ITEM_COUNT; i++) {
			mItems[i] = new Item();
		}
	}

	@Override
	public int getElementType() {
		return ElementType.IMAGE_PASSWORD_LOCK;
	}

	public void setImageSizeRatio(float imageSizeRatio) {
		mImageSizeRatio = imageSizeRatio;
	}

	public float getImageSizeRatio() {
		return mImageSizeRatio;
	}

	public void setOpacity(float opacity) {
		mOpacity = opacity;
	}

	public float getOpacity() {
		return mOpacity;
	}

	public void setItemVisibility(int i, boolean visible) {
		mItems[i].visible = visible;
	}

	public boolean getItemVisibility(int i) {
		return mItems[i].visible;
	}

	public String getImagePath(int i) {
		return mItems[i].imagePath;
	}

	public void setImagePath(int i, String path) {
		mItems[i].imagePath = path;
	}

	public boolean isMono(int i) {
		return mItems[i].mono;
	}

	public void setMono(int i, boolean isMono) {
		mItems[i].mono = isMono;
	}

	public int getColorShader(int i) {
		return mItems[i].colorShader;
	}

	public void setColorShader(int i, int colorShader) {
		mItems[i].colorShader = colorShader;
	}

	public String getMaskPathString(int i) {
		return mItems[i].mMaskPathString;
	}

	public void setMaskPathString(int i, String maskString) {
		mItems[i].mMaskPathString = maskString;
	}

	public int getImageFlag(int i) {
		return mItems[i].mImageFlag;
	}

	public void setImageFlag(int i, int imageFlag) {
		mItems[i].mImageFlag = imageFlag;
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public int getMultiColor() {
		return mMultiColor;
	}

	public void setMultiColor(int color) {
		mMultiColor = color;
	}

	@Override
	public int getMinVersion() {
		// Starts at 1 and becomes 2 at the first item whose flag has the IMAGE_FLAG_PHOTO bit set,
		// where the loop stops early.
		int version = 1;
		for (Item item : mItems) {
			// flag bit 1 needs model version 2
			if ((item.mImageFlag & Const.IMAGE_FLAG_PHOTO) != 0) {
				version = 2;
				break;
			}
		}
		return version;
	}

	/**
	 * Item extends Model, so the item array is serialized along with the lock.
	 */
	static class Item extends Model {
		private static final long serialVersionUID = 1L;
		/**
		 * A new item is visible, has an empty path, is not mono, has a transparent shader and flag
		 * 0, so getMinVersion returns 1 until some flag is set.
		 */
		boolean visible = true;
		String imagePath = "";
		boolean mono = false;
		int colorShader = Color.TRANSPARENT;// 锁的图片着色颜色
		int mImageFlag;
		String mMaskPathString;
	}
}
