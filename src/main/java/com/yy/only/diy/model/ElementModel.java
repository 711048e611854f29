/*
 * Base for every element model: adds a DIY flag, an element id and a copy of the element type that
 * the subclass reports.
 */
package com.yy.only.diy.model;

public abstract class ElementModel extends ViewModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a disabled flag, so its default of false means enabled; isDiyEnabled and
	 * setDiyEnabled invert it on the way out and in.
	 */
	private boolean mDiyDisabled = false;
	private int mElementId = 0;
	/**
	 * Set during ElementModel construction by calling the subclass override, before subclass
	 * fields exist; each override shown returns a constant, so it needs no subclass state.
	 */
	int mElementType = getElementType();

	/**
	 * Default minimum version is 1; subclasses override this to require a higher one.
	 */
	public int getMinVersion() {
		return 1;
	}

	public boolean isDiyEnabled() {
		return !mDiyDisabled;
	}

	public void setDiyEnabled(boolean enabled) {
		mDiyDisabled = !enabled;
	}

	public int getElementId() {
		return mElementId;
	}

	public void setElementId(int id) {
		mElementId = id;
	}

	public abstract int getElementType();
}
