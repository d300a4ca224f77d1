/*
 * Holds shared string constants, external storage image directories built once at class load, and
 * a randomized image proxy prefix.
 */
package com.netease.util;

import android.os.Environment;

/**
 * 
 * 用于定义一些常量<br>
 * 
 */
public class UtilConstants {

	public final static String SEPARATOR = "/";
	public final static String UTF_8 = "utf-8";

	public final static String PARAM_SEPARATOR = "|";
	public final static String PARAM_SEPARATOR1 = "$";

	/**
	 * The %d is filled in by getImgUrlPrefix.
	 */
	private static final String IMG_URL_PREFIX = "http://picproxy%d.cdn.example/image?url=";
	public static boolean NEED_IMG_URL_PREFIX = false;

	/** sdcard目录 **/
	public static String DIR_SDCARD_BASE;
	/** 临时图片文件夹 **/
	public static String DIR_SDCARD_TMP_IMG;
	/** 已下载内容文件夹 **/
	public static String DIR_SDCARD_DOWNLOAD_IMG;
	/** asset目录**/
	public static String DIR_ASSETS_IMG;

	static {
		// Each path ends with a separator so file names can be appended directly.
		DIR_SDCARD_BASE = Environment.getExternalStorageDirectory().toString() + "/appdata/";
		DIR_SDCARD_TMP_IMG = DIR_SDCARD_BASE + "app_temp_pic/";
		DIR_SDCARD_DOWNLOAD_IMG = DIR_SDCARD_BASE + "app_down_pic/";
		DIR_ASSETS_IMG = "images/";
	}

	public static String getImgUrlPrefix() {
		// Math.random() * 8 + 1 lies in [1, 9), so the cast yields a server number from 1 to 8,
		// e.g. 0.99 gives 8.
		return String.format(IMG_URL_PREFIX, (int) (Math.random() * 8 + 1));
	}
}
