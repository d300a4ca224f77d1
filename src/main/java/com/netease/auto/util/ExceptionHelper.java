/*
 * Returns an exception's message, which may be null.
 */
package com.netease.auto.util;

public class ExceptionHelper {
	public static String GetErrorText(Exception ex) {
		return ex.getMessage();
	}
}
