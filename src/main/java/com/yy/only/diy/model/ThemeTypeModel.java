package com.yy.only.diy.model;

public class ThemeTypeModel extends Model {
	private static final long serialVersionUID = 1L;
	private String mTypeName;
	private int mTypeCode;
	private String mTypeIconUrl;
	private boolean mVisiable;

	public ThemeTypeModel() {
		mTypeIconUrl = "";
		mVisiable = true;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public void setTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	public int getTypeCode() {
		return mTypeCode;
	}

	public void setTypeCode(int mTypeCode) {
		this.mTypeCode = mTypeCode;
	}

	public String getTypeIconUrl() {
		return mTypeIconUrl;
	}

	public void setTypeIconUrl(String typeIconUrl) {
		this.mTypeIconUrl = typeIconUrl;
	}

	public boolean isVisible() {
		return mVisiable;
	}

	public void setVisible(boolean visible) {
		this.mVisiable = visible;
	}
}
