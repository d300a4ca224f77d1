/*
 * Date helpers built on Calendar and DataConverter: they give weekday labels, whole-day
 * differences, and the three yyyy-MM months of the current quarter.
 */
package com.netease.auto.util;

import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {
	public static String getWeekText(Date vdate) {
		String[] dayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		String weekText = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(vdate);
	    int day = cal.get(Calendar.DAY_OF_WEEK);
	    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day - 1 indexes dayNames, which
	    // begins with Sunday.
	    weekText = dayNames[day - 1];
	    
		return weekText;
	}

	// 获取相隔天数
	public static int getIntervalDays(Date date1, Date date2) {
		int days = 0;

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		long millis1 = cal1.getTimeInMillis();
		long millis2 = cal2.getTimeInMillis();
		
		// Gives date1 minus date2 in days, truncated toward zero. Dates 36 hours apart give 1, and
		// an earlier date1 gives a negative count.
		days = (int)((millis1 - millis2)/1000.0/60/60/24);
		
		return days;
	}
	
	public static String[] getQuarterMonths() {
		Date now = new Date();
		
		String ym = DataConverter.DateToString(now, "yyyy") + "-";
		String month = DataConverter.DateToString(now, "MM");
		if(month.equals("01") || month.equals("02") || month.equals("03")) {
			return new String[]{ym + "01", ym + "02", ym + "03"};
		}
		else if(month.equals("04") || month.equals("05") || month.equals("06")) {
			return new String[]{ym + "04", ym + "05", ym + "06"};
		}
		else if(month.equals("07") || month.equals("08") || month.equals("09")) {
			return new String[]{ym + "07", ym + "08", ym + "09"};
		}
		else if(month.equals("10") || month.equals("11") || month.equals("12")) {
			return new String[]{ym + "10", ym + "11", ym + "12"};
		}
		return null;
	}
}
