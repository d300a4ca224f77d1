/*
 * Reports external storage state: whether it is mounted at all, read-only included, and whether it
 * is mounted read-only.
 */
package com.netease.util;

import android.os.Environment;

/**
 * Device state checks.
 */
public class SystemUtils {

	public static boolean isSDCardMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isSDCardMountedReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}
}
