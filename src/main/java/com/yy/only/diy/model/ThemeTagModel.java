/*
 * Plain pair of a tag name and a numeric id; the name stays null and the id 0 until set.
 */
package com.yy.only.diy.model;

public class ThemeTagModel extends Model {
	private static final long serialVersionUID = 1L;
	private String mTagName;
	private int mTagId;

	public ThemeTagModel() {
	}

	public String getTagName() {
		return mTagName;
	}

	public void setTagName(String tagName) {
		this.mTagName = tagName;
	}

	public int getTagId() {
		return mTagId;
	}

	public void setTagId(int tagId) {
		this.mTagId = tagId;
	}
}
