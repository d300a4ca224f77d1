/*
 * Makes sure a file exists on disk, creating any missing parent folders, and reports a failure as
 * false with a log entry instead of throwing.
 */
package com.netease.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

	/**
	 * Creates the file, and its parent folders, when it does not exist yet.
	 */
	public static boolean createFile(File file) {
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			return file.exists() || file.createNewFile();
		} catch (Exception e) {
			Logger.e("FileUtils", "createFile failed: " + file, e);
			return false;
		}
	}
}
