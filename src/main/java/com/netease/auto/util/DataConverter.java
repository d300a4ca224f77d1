/*
 * Converts between dates, numbers and strings. In place of parse failures it returns a default: an
 * empty string for a null date, the current time for an empty or unparseable date string, and 0
 * for numbers.
 */
package com.netease.auto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataConverter {
	public static final String DateFormat1 = "yyyy-MM-dd HH:mm";
	public static final String DateFormat2 = "yyyy-MM-dd HH:mm:ss";
	public static final String DateFormat3 = "yyyy-MM-dd";
	public static final String DateFormat4 = "yyyy-MM";
	public static final String DateFormat5 = "yyyyMMdd";
	public static final String DateFormat6 = "MM-dd";
	public static final String DateFormat7 = "yyyy-MM-dd-HH:mm:ss";
	public static final String DateFormat8 = "yyyy-MM-dd HH:mm:ss";
	public static final String DateFormat9 = "yyyy";
	public static final String DateFormat10 = "MM";
	
	public static String DateToString(Date date, String dateFormat){
		String fmtDate = "";
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			fmtDate = sdf.format(date);
		}
		return fmtDate;
	}
	
	public static Date StringToDate(String dateStr, String dateFormat){
		// Starts as the current time, which is what comes back for empty input or a
		// ParseException.
		Date fmtDate = new Date();
		try {
			if (!dateStr.equals("")) {
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				fmtDate = sdf.parse(dateStr);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return fmtDate;
	}
	
	public static String DoubleToString(double d, int precision){
		// A negative precision is treated as 0. String.format uses the default locale, so the
		// decimal separator can be a comma.
		return String.format("%." + (precision < 0 ? 0 : precision) + "f", d);
	}
	
	public static String DoubleToPercString(double d, int precision){
		// The precision counts digits of the fraction. For example, d=0.1234 with precision 4 uses
		// "%.2f%%" on 12.34 and gives "12.34%". A precision below 2 gives no decimals.
		return String.format("%." + (precision - 2 < 0 ? 0 : precision - 2) + "f%%", d * 100.0);
	}
	
	/**
	 * A null, empty or non-numeric string gives 0, because every exception is caught.
	 */
	public static double StringToDouble(String d){
		double dd = 0;
		try {
			dd = Double.parseDouble(d);
		} catch (Exception e) { }
		return dd;
	}
	
	public static int StringToInt(String n){
		int nn = 0;
		try {
			nn = Integer.parseInt(n);
		} catch (Exception e) { }
		return nn;
	}

}
