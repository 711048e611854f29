package com.yy.only.diy.model;

public class LolPluginElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;
	private String mImagePath = "";

	public int getElementType() {
		return 134;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public String getImagePath() {
		return mImagePath;
	}
}
