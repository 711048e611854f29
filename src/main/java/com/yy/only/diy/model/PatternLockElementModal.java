/*
 * Describes a pattern lock as a list of item models, a password string and settings shared by the
 * items. It overrides the lock base so that hasPassword reflects the stored string and
 * updatePassword replaces it.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.Const;
import com.yy.only.diy.ElementType;

import java.util.ArrayList;

public class PatternLockElementModal extends LockElementModel {
	private static final long serialVersionUID = 1L;
	private ArrayList<PatternLockItemModel> mItemModels;
	private String mPassword;
	private float mItemSizeRatio = 0.8f;
	private float mBorderWidth;// 锁的图片描边宽度
	private int mBorderColor;// 锁的图片描边颜色
	private int mMultiColor;// 锁的图片多重颜色着色

	@Override
	public int getElementType() {
		return ElementType.PATTERN_LOCK;
	}

	@Override
	public boolean hasPassword() {
		// Returns true only when the string is non-null and non-empty, so a fresh model reports no
		// password.
		return mPassword != null && mPassword.length() != 0;
	}

	@Override
	public void updatePassword(Object password) {
		// Casts the argument to String, so any other non-null type throws ClassCastException;
		// passing null clears the password.
		mPassword = (String) password;
	}

	public ArrayList<PatternLockItemModel> getItemModels() {
		return mItemModels;
	}

	public void setItemModels(ArrayList<PatternLockItemModel> itemModels) {
		this.mItemModels = itemModels;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public float getItemSizeRatio() {
		return mItemSizeRatio;
	}

	public void setItemSizeRatio(float itemSizeRatio) {
		this.mItemSizeRatio = itemSizeRatio;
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
		// Reads only item 0's flag and returns 2 if it has the IMAGE_FLAG_PHOTO bit, else 1; the
		// item list must be set and non-empty, or this throws.
		return (mItemModels.get(0).getImageFlag() & Const.IMAGE_FLAG_PHOTO) != 0 ? 2
				: 1;
	}
}
