/*
 * Plain data holder for a theme package entry: server id, theme id, VIP and lol flags, thumbnail,
 * small thumbnail and download URLs, size and extra info.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ThemeExtraInfo;

public class ThemePackageModel extends Model {
	private static final long serialVersionUID = 1L;
	private long mServerID;
	private String mThemeID;
	private boolean mIsVip;
	private boolean mIsLol;
	private String mThumbUrl;
	private String mDownloadUrl;
	private int mSize;
	private String mSmallThumbUrl;
	private ThemeExtraInfo mExtraInfo;

	/**
	 * The server id starts at -1 and both flags start false; the string fields and extra info stay
	 * null until set, so callers must handle null URLs.
	 */
	public ThemePackageModel() {
		mServerID = -1L;
		mIsVip = false;
		mIsLol = false;
	}

	public String getThemeID() {
		return mThemeID;
	}

	public void setThemeID(String themeID) {
		this.mThemeID = themeID;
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

	public int getSize() {
		return mSize;
	}

	public void setSize(int size) {
		this.mSize = size;
	}

	public String getSmallThumbUrl() {
		return mSmallThumbUrl;
	}

	public void setSmallThumbUrl(String smallThumbUrl) {
		this.mSmallThumbUrl = smallThumbUrl;
	}

	public void setExtraInfo(ThemeExtraInfo extraInfo) {
		this.mExtraInfo = extraInfo;
	}

	public ThemeExtraInfo getExtraInfo() {
		return mExtraInfo;
	}

	public long getServerID() {
		return mServerID;
	}

	public void setServerID(long serverID) {
		this.mServerID = serverID;
	}

	public boolean isVip() {
		return mIsVip;
	}

	public void setIsVip(boolean isVip) {
		this.mIsVip = isVip;
	}

	public boolean isLol() {
		return mIsLol;
	}

	public void setIsLol(boolean isLol) {
		this.mIsLol = isLol;
	}
}
