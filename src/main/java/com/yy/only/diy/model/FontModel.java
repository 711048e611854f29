/*
 * Describes a font entry by id, size, name, thumbnail URL and download URL in serializable form;
 * every field starts at 0 or null and changes only through its setter.
 */
package com.yy.only.diy.model;

public class FontModel extends Model {
	private static final long serialVersionUID = 1L;
	private int mId;
	private int mSize;
	private String mName;
	private String mThumbUrl;
	private String mDownloadUrl;

	/**
	 * The empty constructor leaves every field at its Java default, so the caller fills them in
	 * with the setters.
	 */
	public FontModel() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public int getSize() {
		return mSize;
	}

	public void setSize(int size) {
		this.mSize = size;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getThumbUrl() {
		return mThumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.mThumbUrl = thumbUrl;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}
}
