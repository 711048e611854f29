package com.yy.only.utils;

/**
 * Holds a path and two flags. A new record has a null path and both flags false.
 */
final class DownloadRecord {
	String path;
	boolean loaded;
	boolean started;
}
