package com.yy.only.utils;

final class DownloadRecord {
	String url;
	boolean loaded;
	boolean started;
}
