/*
 * Describes one entry with a title, an icon resource id and an optional count shown through a
 * format string.
 */
package com.netease.auto.model;

public class Module {
	public static String CountFormat1 = "共%d辆"; 
	public static String CountFormat2 = "共%d家";
	private String title;
	private int iconId = 0;
	private int count = 0;
	private String countFormat = "";
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCountFormat(String countFormat) {
		this.countFormat = countFormat;
	}
	public String getCountFormat() {
		return this.countFormat;
	}
	/**
	 * An empty format yields empty text; otherwise count fills the %d, so CountFormat2 with count
	 * 5 puts 5 in its place.
	 */
	public String getCountText() {
		if (!countFormat.equals(""))
			return String.format(countFormat, count);
		else
			return "";
	}
	
	/**
	 * A zero icon or an empty fmt keeps the defaults, so without a format the count is dropped and
	 * getCountText returns empty.
	 */
	public static Module Add(String tt, int icon, int c, String fmt) {
		Module m = new Module();
		m.setTitle(tt);
		if (icon != 0) {
			m.setIconId(icon);
		}
		if (!fmt.equals("")) {
			m.setCount(c);
			m.setCountFormat(fmt);
		}
		return m;
	}
}
