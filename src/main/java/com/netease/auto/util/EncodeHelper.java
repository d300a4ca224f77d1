/*
 * Percent-encodes a string as UTF-8 with URLEncoder, returning an empty string if the charset is
 * rejected.
 */
package com.netease.auto.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeHelper {
	public static String URLUTF8Encode(String url) {
		String enurl = "";
		try {
			
			enurl = URLEncoder.encode(url,"UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return enurl;
	}
}
