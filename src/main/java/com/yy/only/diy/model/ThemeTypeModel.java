/*
 * Holds a theme type's name, numeric code, icon URL and visibility flag.
 */
package com.yy.only.diy.model;

public class ThemeTypeModel extends Model {
	private static final long serialVersionUID = 1L;
	private String mTypeName;
	private int mTypeCode;
	private String mTypeIconUrl;
	private boolean mVisiable;

	/**
	 * The icon URL starts empty rather than null, and types are visible unless setVisible(false)
	 * is called; the name stays null and the code 0.
	 */
	public ThemeTypeModel() {
		mTypeIconUrl = "";
		mVisiable = true;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public void setTypeName(String typeName) {
		this.mTypeName = typeName;
	}

	public int getTypeCode() {
		return mTypeCode;
	}

	public void setTypeCode(int typeCode) {
		this.mTypeCode = typeCode;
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
