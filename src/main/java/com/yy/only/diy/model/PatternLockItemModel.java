/*
 * Holds one pattern lock item: its position, a state (normal, checked or check-error), the
 * password digit it stands for, and its image settings.
 */
package com.yy.only.diy.model;

public class PatternLockItemModel extends Model {
	private static final long serialVersionUID = 1L;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_CHECK = 1;
	public static final int STATE_CHECK_ERROR = 2;

	/**
	 * Position is stored as raw floats; setPos sets both coordinates at once, while setX and setY
	 * each change one.
	 */
	private float mX;
	private float mY;
	/**
	 * State should be one of the three STATE_ constants and starts at normal, but setState stores
	 * any int without checking.
	 */
	private int mState = STATE_NORMAL;
	private int mIndex = 0;// 对应密码中的数字
	/**
	 * A new item starts with an empty resource path and the internal-resource flag set.
	 */
	private String mResPath = "";
	private boolean mUseInternalResource = true;
	private boolean mHidden = false;
	private boolean mMono = false;// 是否单色
	private int mColorShader = 0;// 锁的图片着色颜色
	private String mMaskPathString;
	/**
	 * The image flag starts at 0; PatternLockElementModal.getMinVersion reads it from the first
	 * item to choose version 1 or 2.
	 */
	private int mImageFlag;

	public void setPos(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public void setX(float x) {
		mX = x;
	}

	public float getY() {
		return mY;
	}

	public void setY(float y) {
		mY = y;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public String getResPath() {
		return mResPath;
	}

	public void setResPath(String resPath) {
		mResPath = resPath;
	}

	public boolean useInternalResource() {
		return mUseInternalResource;
	}

	public void setUseInternalResource(boolean useInternalResource) {
		mUseInternalResource = useInternalResource;
	}

	public boolean isHidden() {
		return mHidden;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public boolean isMono() {
		return mMono;
	}

	public void setMono(boolean isMono) {
		mMono = isMono;
	}

	public int getColorShader() {
		return mColorShader;
	}

	public void setColorShader(int color) {
		mColorShader = color;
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
}
