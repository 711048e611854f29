/*
 * Carries one theme's catalogue record: ids, descriptive text, download state and URLs, category,
 * install location, password and an optional attached StageModel. The status and category
 * constants drive the is and could queries. updateTheme copies the record fields from another
 * theme, and the copy constructor reuses it.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ThemeExtraInfo;

import java.util.Locale;

public class ThemeModel extends Model {
	private static final long serialVersionUID = 1L;
	public int localID;// id
	public long serverId;
	public String themeID;
	public String name;
	public String tag;
	public String description;
	public int size;
	public int downloadCount;
	public long updateTime;
	public int status;// 状态
	public String downloadURL;
	public String coverURL;
	public String thumbURL;
	public int downloadSize;
	public int catagory;
	public String version;
	public ThemeExtraInfo extra;
	public String password;
	public String shareCode = "";
	// 安装来源
	public int packDirType;
	public int showUnlockTips;
	private StageModel mStageModel;

	// 是否为LOL主题
	public boolean mLol = false;

	// 下载的状态
	public static final int STATUS_DOWNLOADED = 0;// 下载完成
	public static final int STATUS_COULD_UPDATE = 1;// 可升级
	public static final int STATUS_DOWNLOADING = 2;// 正在下载
	public static final int STATUS_NOT_DOWNLOAD = 3;// 未下载
	public static final int STATUS_DOWNLOAD_PAUSE = 4;// 下载暂停
	public static final int STATUS_COLLECTED = 5;// 已收藏

	// 主题分类
	public static final int CATEGORY_TEMPLATE = 0;// 模板主题
	public static final int CATEGORY_DIY = 1;// DIY主题
	public static final int CATEGORY_DOWNLOAD = 2;// 服务器下载
	public static final int CATEGORY_ORIGINAL = 3;// 原生主题

	public static final int SHOW_UNLOCK_TIPS = 1;
	public static final int HIDE_UNLOCK_TIPS = 0;

	// 安装来源
	public static final int DIR_NOT_INSTALL = 0;// 没安装

	public static final int DIR_ASSETS = 1;// assets文件夹

	public static final int DIR_DATA = 2;// 应用程序数据文件夹

	public static final int DIR_SDCARD = 3;// 外部存储

	/**
	 * Formats the main fields for logging with Locale.US so numbers print the same on any device;
	 * the label line shows tag, and packDirType prints as its number through %s.
	 */
	public String getDebugDescription() {
		return String.format(
				Locale.US,
				"Theme:\n" + " themeID:%s\n" + " name=%s\n" + " label=%s\n" + " description=%s\n" + " size=%d\n"
						+ " downloadCount=%d\n" + " updateTime=%d\n" + " status=%d\n" + " downloadurl=%s\n" + " coverUrl=%s\n"
						+ " thumbUrl=%s\n" + " downloadsize=%d\n" + " catagory=%d\n" + " version=%s\n" + " packDirType=%s\n",
				themeID, name, tag, description, size, downloadCount, updateTime, status, downloadURL, coverURL, thumbURL,
				downloadSize, catagory, version, packDirType);
	}

	/**
	 * A new theme starts as a not-downloaded DIY theme that is not installed and shows unlock
	 * tips, with ids of -1 and empty strings.
	 */
	public ThemeModel() {
		super();
		localID = -1;
		serverId = -1;
		themeID = "";
		name = "";
		tag = "";
		description = "";
		size = 0;
		downloadCount = 0;
		updateTime = 0;
		status = STATUS_NOT_DOWNLOAD;
		downloadURL = "";
		coverURL = "";
		thumbURL = "";
		downloadSize = 0;
		catagory = CATEGORY_DIY;
		version = "1";
		packDirType = DIR_NOT_INSTALL;
		showUnlockTips = SHOW_UNLOCK_TIPS;
	}

	/**
	 * 是否安装
	 * 
	 * @return Boolean
	 */
	public boolean isInstalled() {
		// Installed needs both a finished or updatable download and a known install directory:
		// COULD_UPDATE with DIR_SDCARD gives true, and DOWNLOADED with DIR_NOT_INSTALL gives
		// false.
		return ((status == STATUS_DOWNLOADED || status == STATUS_COULD_UPDATE) && packDirType != DIR_NOT_INSTALL);
	}

	/**
	 * 是否可以更新
	 * 
	 * @return Boolean
	 */
	public boolean couldUpdate() {
		return status == STATUS_COULD_UPDATE;
	}

	/**
	 * 可否继续下载
	 * 
	 * @return Boolean
	 */
	public boolean couldResumeDownload() {
		// A paused download and a collected theme both count as resumable.
		return status == STATUS_DOWNLOAD_PAUSE || status == STATUS_COLLECTED;
	}

	/**
	 * 是否为模板主题
	 * 
	 * @return Boolean
	 */
	public boolean isTemplateTheme() {
		return catagory == CATEGORY_TEMPLATE;
	}

	/**
	 * 是否为服务器端数据
	 * 
	 * @return Boolean
	 */
	public boolean isDownloadTheme() {
		return catagory == CATEGORY_DOWNLOAD;
	}

	/**
	 * 更新当前主题信息
	 */
	public void updateTheme(ThemeModel t) {
		// Copies only the fields listed here; extra, password, shareCode, mLol and the stage model
		// are left untouched, and a null argument throws NullPointerException.
		localID = t.localID;
		serverId = t.serverId;
		themeID = t.themeID;
		name = t.name;
		tag = t.tag;
		description = t.description;
		size = t.size;
		downloadCount = t.downloadCount;
		updateTime = t.updateTime;
		status = t.status;
		downloadURL = t.downloadURL;
		coverURL = t.coverURL;
		thumbURL = t.thumbURL;
		downloadSize = t.downloadSize;
		catagory = t.catagory;
		version = t.version;
		packDirType = t.packDirType;
		showUnlockTips = t.showUnlockTips;
	}

	public ThemeModel(ThemeModel t) {
		super();
		// Because only updateTheme runs, the copy keeps the initializer values of shareCode
		// (empty) and mLol (false), while extra, password and the stage model stay null.
		updateTheme(t);
	}

	public StageModel getStageModel() {
		return mStageModel;
	}

	public void setStageModel(StageModel stageModel) {
		mStageModel = stageModel;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean hasPassword() {
		// Null and empty both count as no password; getPassword likewise maps null to an empty
		// string.
		return password != null && password.length() != 0;
	}

	public String getPassword() {
		return password == null ? "" : password;
	}

	public String getThemeID() {
		return themeID;
	}

	public void setLol(boolean lol) {
		mLol = lol;
	}

	public boolean isLol() {
		return mLol;
	}
}
