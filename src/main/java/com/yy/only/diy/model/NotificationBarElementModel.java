/*
 * Holds a notification bar element's typeface id and color, which start at typeface 0 and opaque
 * white, and reports a minimum model version of 4.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class NotificationBarElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	private int mTypefaceId = 0;
	private int mColor = 0xFFFFFFFF;

	public void setTypefaceId(int id) {
		mTypefaceId = id;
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

	@Override
	public int getElementType() {
		return ElementType.NOTIFICATION_BAR;
	}

	@Override
	public int getMinVersion() {
		return 4;
	}
}
