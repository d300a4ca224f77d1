/*
 * Static helpers that open the private SharedPreferences file named configID on each call, then
 * read one field with a default or write one field. Writes use commit(), so they reach storage
 * before the method returns. The short overloads default to an empty string or 0.
 */
package com.netease.auto.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigHelper {
	
	public static String getString(Context context, String configID, String fieldName, String defaultValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		return config.getString(fieldName, defaultValue);
	}
	
	public static String getString(Context context, String configID, String fieldName) {
		return ConfigHelper.getString(context, configID, fieldName, "");
	}
	
	public static void putString(Context context, String configID, String fieldName, String fieldValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		// The boolean that commit() returns is not checked, so a failed write goes unnoticed by
		// the caller.
		config.edit().putString(fieldName, fieldValue).commit();
	}
	
	public static int getInt(Context context, String configID, String fieldName, int defaultValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		return config.getInt(fieldName, defaultValue);
	}
	
	public static int getInt(Context context, String configID, String fieldName) {
		return ConfigHelper.getInt(context, configID, fieldName, 0);
	}
	
	public static void putInt(Context context, String configID, String fieldName, int fieldValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		config.edit().putInt(fieldName, fieldValue).commit();
	}

	/**
	 * Values are stored as floats, so precision is lost. For example, putDouble of 0.1 reads back
	 * as about 0.10000000149.
	 */
	public static double getDouble(Context context, String configID, String fieldName, double defaultValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		// Reading a key that holds another type, such as one written by putInt, makes
		// SharedPreferences throw ClassCastException.
		return config.getFloat(fieldName, (float)defaultValue);
	}
	
	public static double getDouble(Context context, String configID, String fieldName) {
		return ConfigHelper.getDouble(context, configID, fieldName, 0);
	}
	
	public static void putDouble(Context context, String configID, String fieldName, double fieldValue) {
		SharedPreferences config = context.getSharedPreferences(configID, Context.MODE_PRIVATE);
		config.edit().putFloat(fieldName, (float)fieldValue).commit();
	}
}
