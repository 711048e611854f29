package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class LolPluginElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string; setImagePath stores whatever it is given, null included.
	 */
	private String mImagePath = "";

	public int getElementType() {
		return ElementType.LOL_PLUGIN;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public String getImagePath() {
		return mImagePath;
	}
}
