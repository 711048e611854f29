/*
 * Lazily creates one shared instance; getInstance is synchronized so concurrent first calls cannot
 * create two.
 */
package com.yy.only.utils;

/**
 * 图片处理器（模糊用）；调用方只取一次实例作预热
 */
public final class ImageProcessor {
	private static ImageProcessor instance;

	private ImageProcessor() {
	}

	public static synchronized ImageProcessor getInstance() {
		if (instance == null) {
			instance = new ImageProcessor();
		}
		return instance;
	}
}
