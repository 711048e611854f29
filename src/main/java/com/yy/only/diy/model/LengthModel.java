/*
 * Keeps one length both in pixels and as a fraction of a fixed total, the width or height named by
 * the reference type. Setting either form recomputes the other, and the preferred unit picks which
 * of the two getPreferUnitValue returns.
 */
package com.yy.only.diy.model;

public class LengthModel extends Model {
	private static final long serialVersionUID = 1L;

	public static final int REFERENCE_TYPE_WIDTH = 0;
	public static final int REFERENCE_TYPE_HEIGHT = 1;

	public static final int PREFER_UNIT_PX = 0;
	public static final int PREFER_UNIT_PERCENT = 2;

	private int mReferenceType;
	private float mTotalPx;
	private float mPercent;
	private float mPx;
	private int mPreferUnit;

	public LengthModel(int referenceType, float totalPx) {
		mReferenceType = referenceType;
		mTotalPx = totalPx;
		mPreferUnit = PREFER_UNIT_PX;
	}

	/**
	 * Percent is a fraction of the total, not a value out of 100; with a total of 1080,
	 * setPercent(0.5f) gives 540 px.
	 */
	public void setPercent(float percent) {
		mPercent = percent;
		mPx = mTotalPx * mPercent;
	}

	public void setPx(float px) {
		mPx = px;
		// Computed in double and then cast to float; with a total of 1080, setPx(270) gives 0.25.
		// A total of 0 makes the division give Infinity, or NaN when px is also 0.
		mPercent = (float) ((mPx * 1.0) / mTotalPx);
	}

	public float getPercent() {
		return mPercent;
	}

	public float getPx() {
		return mPx;
	}

	public void setPreferUnit(int unit) {
		mPreferUnit = unit;
	}

	public float getPreferUnit() {
		return mPreferUnit;
	}

	public float getPreferUnitValue() {
		float res = 0;
		// Only the two PREFER_UNIT constants are handled; any other unit, such as 1, falls through
		// and yields 0.
		switch (mPreferUnit) {
		case PREFER_UNIT_PX:
			res = mPx;
			break;
		case PREFER_UNIT_PERCENT:
			res = mPercent;
			break;
		}
		return res;
	}

	public int getReferenceType() {
		return mReferenceType;
	}

	public float getTotalPx() {
		return mTotalPx;
	}
}
