/*
 * Keeps a JSON object's raw text and finds today's entry in it. LoadFromJson stores the object's
 * toString() form, and getCurrentXX later reads it as flat day:number pairs, matched against the
 * week text for the current date.
 */
package com.netease.auto.model;

import com.netease.auto.util.DateTimeHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class XianXing {
	private String xxText = "";
	
	public String getXxText() {
		return xxText;
	}
	
	public void setXxText(String xxText) {
		this.xxText = xxText;
	}
	
	public String getCurrentXX() {
		String result = "今日不限行";
		
		Date today = new Date();
		String weekText = DateTimeHelper.getWeekText(today);
		
		// Removing quotes and braces turns {"a":"3","b":"4"} into a:3,b:4, which is then split
		// into entries on commas and into day and number on colons.
		String[] everyDay = xxText.replace("\"", "").replace("{", "").replace("}", "").split(",");
		
		for (int i = 0; i < everyDay.length; i++) {
			String[] pair = everyDay[i].split(":");
			
			// Entries without a colon are skipped. The first entry whose day occurs in today's
			// week text wins; if none does, the default message is returned.
			if (pair != null && pair.length > 1) {
				String day = pair[0];
				String number = pair[1];
				
				if (weekText.contains(day)) {
					result = "今日限行 " + number;
					break;
				}
			}
		}
		return result;
	}
	
	public static XianXing LoadFromJson(JSONObject json) throws JSONException{
		XianXing xx = null;
		
		if (json != null){
        	xx = new XianXing();
        	xx.setXxText(json.toString());
        }
		
		return xx;
	}
}
