/*
 * Lock element that adds no fields; it only supplies its element type and keeps the base
 * hasPassword returning true.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class FreeLockElementModel extends LockElementModel {
	private static final long serialVersionUID = 1L;

	@Override
	public int getElementType() {
		return ElementType.FREE_LOCK;
	}
}
