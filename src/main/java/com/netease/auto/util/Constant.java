/*
 * Holds fixed storage paths and a URL prefix: image folders under the external storage root, the
 * image folder inside assets, and an image proxy prefix that an image URL is appended to.
 */
package com.netease.auto.util;

import android.os.Environment;

public final class Constant {
	
	/**
	 * Computed once, when the class is first loaded.
	 */
	public static final String DIR_SDCARD_BASE = Environment.getExternalStorageDirectory().toString() + "/netease/auto/";
	public static final String DIR_SDCARD_TMP_IMG = DIR_SDCARD_BASE + "netease_temp_pic/";
	public static final String DIR_SDCARD_DOWNLOAD_IMG = DIR_SDCARD_BASE + "netease_down_pic/";
	public static final String DIR_ASSETS_IMG = "images/";
	
	public static final String IMG_URL_PREFIX = "http://imageproxy.example/image?url=";
	
}
