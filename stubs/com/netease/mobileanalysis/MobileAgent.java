// Stand-in for the MobileAgent analytics SDK, which can't be had: its calls send nothing.
package com.netease.mobileanalysis;

import android.content.Context;

public class MobileAgent {

	public static void getErrorOnCreate(Context context) {
	}

	public static void sessionStart(Context context) {
	}

	public static void sessionEnd(Context context) {
	}
}
